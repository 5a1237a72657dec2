/*
 * Emits the stored theme mode from each Preferences snapshot, falling back to "follow_system" when
 * none is set.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ThemeModeFlow(private val downstream: FlowCollector<String>, private val keys: PreferencesManager) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[PreferencesManager.themeMode]
        downstream.emit(v ?: "follow_system")
    }
}
