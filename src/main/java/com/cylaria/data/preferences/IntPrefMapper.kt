package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Flow mapper for an integer preference, defaulting to 100 when unset
internal class IntPrefMapper(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to 100 when SCREENSHOT_SCALE is unset; stored values pass through unchanged and
        // unclamped.
        val out = value[DisplayPreferencesManager.SCREENSHOT_SCALE] ?: 100
        downstream.emit(out)
    }
}
