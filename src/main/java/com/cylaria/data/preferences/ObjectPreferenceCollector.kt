/*
 * Passes the KEY_OBJECT value of each Preferences snapshot downstream, or null when that key is
 * unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ObjectPreferenceCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.KEY_OBJECT])
    }
}
