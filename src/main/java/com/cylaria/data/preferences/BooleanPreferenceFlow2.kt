/*
 * Adapts a Boolean collector so it can collect Preferences snapshots, passing on the visibility
 * flag read from each one.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceFlow2(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset key reads as false.
        val isVisible = value[PreferencesManager.isVisibleKey] ?: false
        upstream.emit(isVisible)
    }
}
