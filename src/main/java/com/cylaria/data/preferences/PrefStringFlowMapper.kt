/*
 * For each preferences snapshot received, emits the string under OPTIONAL_STRING_KEY downstream,
 * passing null through when unset instead of using a default.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PrefStringFlowMapper(private val downstream: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.OPTIONAL_STRING_KEY])
    }
}
