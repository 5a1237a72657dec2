/*
 * Forwards each Preferences snapshot as the Int stored under WaifuPreferences.delayMillisKey,
 * falling back to 500 when no value exists.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DelayMillisFlow(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[WaifuPreferences.delayMillisKey] ?: 500)
    }
}
