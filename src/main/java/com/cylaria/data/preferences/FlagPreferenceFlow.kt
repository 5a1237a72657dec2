/*
 * Collector adapter that forwards, for each Preferences snapshot, the value of
 * PreferencesManager.isActiveKey to collector, or false when that key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FlagPreferenceFlow(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> { suspend override fun emit(value: Preferences) {
        collector.emit(value[PreferencesManager.isActiveKey] ?: false)
    } }
