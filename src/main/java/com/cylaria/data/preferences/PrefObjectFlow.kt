/*
 * Forwards the MessagePreferenceKeys.valueKey entry of each Preferences snapshot unchanged,
 * emitting null when the key is missing.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefObjectFlow(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[MessagePreferenceKeys.valueKey])
    }
}
