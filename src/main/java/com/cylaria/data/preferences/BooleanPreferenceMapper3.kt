/*
 * Maps each Preferences snapshot to true only when useCustomColors is stored as true; a missing
 * key yields false.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceMapper3(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesManager.useCustomColors] == true)
    }
}
