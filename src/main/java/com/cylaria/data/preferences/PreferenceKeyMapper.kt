/*
 * For each Preferences snapshot, forwards the value stored under the given PreferencesManager's
 * mappedKey, or null when that key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceKeyMapper(private val collector: FlowCollector<Any?>, private val mappedKey: PreferencesManager) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[mappedKey.mappedKey])
    }
}
