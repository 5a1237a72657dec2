/*
 * Forwards the COMPACT_MODE value from every Preferences snapshot downstream, and emits false when
 * the key has never been written.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefDefaultFalseFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DisplayPreferencesManager.COMPACT_MODE] ?: false)
    }
}
