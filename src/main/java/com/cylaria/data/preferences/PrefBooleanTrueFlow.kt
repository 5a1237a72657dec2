/*
 * Turns each incoming Preferences snapshot into the NotificationSwitches.enabledKey boolean and
 * forwards it, sending true when the key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefBooleanTrueFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[NotificationSwitches.enabledKey] ?: true)
    }
}
