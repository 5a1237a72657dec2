/*
 * Reads ProjectPreferences.intKey from each incoming Preferences snapshot and forwards the
 * integer, using a fixed fallback whenever the key has never been written.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefIntDefault3000Flow(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ProjectPreferences.intKey] ?: 3000) // Default to 3000
    }
}
