/*
 * Turns each incoming Preferences snapshot into the MessagePreferenceKeys.flagKey boolean and
 * forwards it, sending false when the key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefBooleanFalseFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[MessagePreferenceKeys.flagKey] ?: false)
    }
}
