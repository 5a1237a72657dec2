/*
 * Turns each Preferences snapshot into a CharacterCard read under prefKey and emits it to the
 * wrapped collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.CharacterCard
import kotlinx.coroutines.flow.FlowCollector

class MappedPreferenceFlow(private val upstream: FlowCollector<CharacterCard?>, manager: CharacterCardManager, private val prefKey: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The result goes downstream unchanged, with no default substituted.
        val v =CharacterCardManager.readCharacterCard(value, prefKey)
        upstream.emit(v)
    }
}
