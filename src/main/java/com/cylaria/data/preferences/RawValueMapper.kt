/*
 * Forwards the raw stored value for the manager's rawValueKey, emitting null when it is unset
 * instead of a default.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RawValueMapper(
    val collector: FlowCollector<Any?>,
    val keys: PreferencesManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[keys.rawValueKey])
    }
}
