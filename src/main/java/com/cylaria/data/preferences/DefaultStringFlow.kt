/*
 * Maps each Preferences snapshot to the string stored under the manager's defaultStringKey,
 * emitting "default" when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultStringFlow(private val downstream: FlowCollector<String>, private val keys: PreferencesManager) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[keys.defaultStringKey]
        downstream.emit(v ?: "default")
    }
}
