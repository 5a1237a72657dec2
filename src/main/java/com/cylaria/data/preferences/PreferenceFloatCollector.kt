/*
 * Maps each Preferences snapshot to the value at PreferencesManager.floatSettingKey and emits it
 * downstream, using 2.0f whenever that key has never been written.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences

/**
 * 读取 Float 偏好值的收集器，缺省为 2.0
 */
internal class PreferenceFloatCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Float>
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.floatSettingKey] ?: 2.0f)
    }
}
