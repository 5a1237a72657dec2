/*
 * Maps each emitted Preferences snapshot to its current chat id, or null when unset, and forwards
 * it downstream.
 */
package com.cylaria.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMappingCollector(
    val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ChatPreferenceKeys.currentChatId])
    }
}
