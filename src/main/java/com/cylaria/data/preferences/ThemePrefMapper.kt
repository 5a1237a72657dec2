package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Flow mapper for the theme preference, defaulting to "dark" when unset
internal class ThemePrefMapper(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the theme key is absent, downstream sees "dark" instead of null.
        val out = value[PreferenceKeys.themeKey] ?: "dark"
        downstream.emit(out)
    }
}
