/*
 * Turns each emitted Preferences snapshot into the display flag value and forwards it to the
 * wrapped collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper FlowCollector for Boolean type values
 */
class BooleanFlagMapper(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val settings = value as Preferences
        // An unset flag emits false.
        downstream.emit(settings[DisplayPreferencesManager.DISPLAY_FLAG_KEY] ?: false)
    }
}
