/*
 * Emits the raw SELECTED_THEME value from each Preferences snapshot, and passes null downstream
 * when the key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefValueFlow(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferenceKeys.SELECTED_THEME])
    }
}
