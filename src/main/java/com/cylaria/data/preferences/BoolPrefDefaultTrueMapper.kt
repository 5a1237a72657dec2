/*
 * For each preferences snapshot received, emits the value under
 * FlagPreferenceKeys.FLAG_DEFAULT_ON_KEY downstream, so an unset flag reads as true.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BoolPrefDefaultTrueMapper(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[FlagPreferenceKeys.FLAG_DEFAULT_ON_KEY] ?: true)
    }
}
