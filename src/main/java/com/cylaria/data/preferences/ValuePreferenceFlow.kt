/*
 * Forwards, for each Preferences snapshot, the value under keys.valueKey to collector. The cast to
 * T is unchecked, so an unset key passes on null.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ValuePreferenceFlow<T>(
    val collector: FlowCollector<T>,
    val keys: PreferencesManager
) : FlowCollector<Preferences> { suspend override fun emit(value: Preferences) { collector.emit(value[keys.valueKey] as T) } }
