/*
 * Maps each Preferences snapshot to the active character card id and passes it to the wrapped
 * String collector. A snapshot without the key still produces one emission.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CharacterIdFlow(
    private val upstream: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Never emits null, because an unset id becomes "default_character".
        val id = value[
            CharacterCardManager.ACTIVE_CHARACTER_CARD_ID_KEY
        ] ?: "default_character"
        upstream.emit(id)
    }
}
