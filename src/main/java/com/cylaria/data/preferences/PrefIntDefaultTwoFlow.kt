/*
 * Reads ApiPreferences.MAX_IMAGE_HISTORY_USER_TURNS from each incoming Preferences snapshot and
 * forwards the integer, using a fixed fallback when the key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefIntDefaultTwoFlow(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ApiPreferences.MAX_IMAGE_HISTORY_USER_TURNS] ?: 2) // Default to 2
    }
}
