/*
 * Forwards the PREF_CHAT string from each Preferences snapshot to the downstream collector, making
 * one emission per snapshot in the order snapshots arrive.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

    class ExtractChatPrefFlowCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Passed on as stored, null when unset
            val data = value[PreferenceKeys.PREF_CHAT]
            downstream.emit(data)
        }
    }
