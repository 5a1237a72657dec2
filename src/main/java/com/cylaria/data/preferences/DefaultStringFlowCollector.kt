/*
 * Adapts a preferences flow into a string flow of the DETECTOR_THRESHOLD_KEY value, emitting
 * "default" when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultStringFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesManager.DETECTOR_THRESHOLD_KEY] ?: "default")
    }
}
