/*
 * Forwards the NOTIFICATIONS_ENABLED value from each Preferences snapshot downstream, and defaults
 * to true when the key is not stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefDefaultTrueFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DisplayPreferencesManager.NOTIFICATIONS_ENABLED] ?: true)
    }
}
