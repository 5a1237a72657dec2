/*
 * For each preferences snapshot received, emits the float under FLOAT_DEFAULT_TEN_KEY downstream,
 * or 10.0f when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPrefDefault10Mapper(private val downstream: FlowCollector<Float>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.FLOAT_DEFAULT_TEN_KEY] ?: 10.0f, )
    }
}
