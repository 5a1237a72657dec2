/*
 * Turns each Preferences snapshot into MAX_MEDIA_HISTORY_USER_TURNS and passes it downstream, with
 * 1 when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ApiPreferences.MAX_MEDIA_HISTORY_USER_TURNS] ?: 1)
    }
}
