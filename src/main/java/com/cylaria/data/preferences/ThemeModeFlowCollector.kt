/*
 * Maps each preferences snapshot to the theme mode string and passes it to the downstream
 * collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeModeFlowCollector(
    val `$downstream`: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // When no mode is stored, "auto" is emitted.
        val mode = preferences[PreferenceKeys.themeMode] ?: "auto"
        this.`$downstream`.emit(mode)
    }
}
