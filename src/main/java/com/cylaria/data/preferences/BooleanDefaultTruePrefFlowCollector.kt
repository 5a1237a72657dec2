/*
 * Maps each Preferences snapshot to the PREF_FLAG boolean and passes it downstream, emitting true
 * whenever the key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

    class BooleanDefaultTruePrefFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val data = value[PreferenceKeys.PREF_FLAG] ?: true
            downstream.emit(data)
        }
    }
