/*
 * Turns each preferences snapshot into a boolean: the value under FLAG_DEFAULT_OFF_KEY, or false
 * when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BoolPrefDefaultFalseMapper(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[FLAG_DEFAULT_OFF_KEY] ?: false)
    }
}
