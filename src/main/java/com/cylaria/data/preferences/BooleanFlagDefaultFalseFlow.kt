/*
 * Maps each emitted Preferences snapshot to the SYNC_ENABLED flag, and passes false downstream
 * when the key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlagDefaultFalseFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferenceKeys2.SYNC_ENABLED] ?: false)
    }
}
