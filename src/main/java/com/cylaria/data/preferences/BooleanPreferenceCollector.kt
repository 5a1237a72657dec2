/*
 * Turns each Preferences snapshot into its KEY_BOOLEAN value and passes it downstream, with false
 * when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[PreferencesManager.KEY_BOOLEAN] ?: false
        downstream.emit(v)
    }
}
