/*
 * Emits the Boolean stored under ApiPreferences.enabledFlagKey for each Preferences snapshot,
 * treating a missing key as true.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FlagPreferenceFlow2(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ApiPreferences.enabledFlagKey] ?: true)
    }
}
