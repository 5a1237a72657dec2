/*
 * Forwards each Preferences snapshot's flag value downstream as a Boolean, emitting false when the
 * key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow4(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[DisplayPreferencesManager.flagKey]
        downstream.emit(v ?: false)
    }
}
