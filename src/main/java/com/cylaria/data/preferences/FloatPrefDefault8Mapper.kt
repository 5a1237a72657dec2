/*
 * For each preferences snapshot received, emits the float under avatarCornerRadius downstream, or
 * 8.0f when that key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPrefDefault8Mapper(private val downstream: FlowCollector<Float>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.avatarCornerRadius] ?: 8.0f)
    }
}
