/*
 * Emits the active profile id from each Preferences snapshot, read through
 * PreferenceKeys.activeProfileId, and substitutes "default" when no id has been stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ProfileIdFlowCollector(
    private val downstream: FlowCollector<String>,
    private val owner: PreferencesManager
) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        val activeId = prefs[PreferenceKeys.activeProfileId]
            ?: "default"
        downstream.emit(
            value = activeId
        )
    }
}
