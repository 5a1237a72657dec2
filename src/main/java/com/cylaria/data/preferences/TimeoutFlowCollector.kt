/*
 * Maps each emitted preferences snapshot to its maximum text result length and forwards it
 * downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TimeoutFlowCollector(
    val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key falls back to 5000.
        val timeout = value[ApiPreferences.MAX_TEXT_RESULT_LENGTH] ?: 5000
        downstream.emit(timeout)
    }
}
