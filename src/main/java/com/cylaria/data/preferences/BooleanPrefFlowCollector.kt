/*
 * Maps each Preferences snapshot to the stored PREF_THINKING_DISABLED value and forwards it to the
 * downstream collector, substituting true when the key is missing.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val data = value[ModelPreferences.PREF_THINKING_DISABLED] ?: true
            downstream.emit(data)
        }
    }
