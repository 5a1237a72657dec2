/*
 * Maps each DataStore Preferences snapshot to the flag stored under
 * PreferencesManager.booleanFlagKey, emitting false when the key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow3(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.booleanFlagKey] ?: false)
    }
}
