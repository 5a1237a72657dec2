/*
 * Collector adapter that forwards, for each Preferences snapshot, the value of
 * PreferencesManager.isEnabledKey to collector, or false when that key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesManager.isEnabledKey] ?: false)
    }
}
