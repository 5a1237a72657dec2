/*
 * Turns each Preferences snapshot into the SHOW_PREVIEWS flag for the downstream collector, and
 * treats an unset key as true.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlagDefaultTrueFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        emit(downstream, value)
    }
    private suspend fun emit(
        downstream: FlowCollector<Boolean>,
        value: Preferences
    ) {
        // A missing key yields true, so previews stay on until false is stored.
        val flagValue = value[ImageSettingsKeys.SHOW_PREVIEWS] ?: true
        downstream.emit(flagValue)
    }
}
