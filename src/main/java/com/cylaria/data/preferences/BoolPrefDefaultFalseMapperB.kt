/*
 * For each preferences snapshot received, emits the value under
 * ApiPreferences.FLAG_DEFAULT_OFF_KEY downstream, using false when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BoolPrefDefaultFalseMapperB(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ApiPreferences.FLAG_DEFAULT_OFF_KEY] ?: false)
    }
}
