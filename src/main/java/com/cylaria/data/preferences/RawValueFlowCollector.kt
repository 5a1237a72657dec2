/*
 * Emits the custom emoji stored under the owner's CUSTOM_EMOJI_KEY for each snapshot, passing null
 * through when none is saved.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RawValueFlowCollector(
    private val downstream: FlowCollector<String?>,
    private val owner: PreferencesManager
) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        downstream.emit(
            value = prefs[owner.CUSTOM_EMOJI_KEY]
        )
    }
}
