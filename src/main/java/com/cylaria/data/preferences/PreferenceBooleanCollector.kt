/*
 * Turns each Preferences snapshot from a flow into the value at useAssistantCustomColorsKey and
 * passes it downstream, emitting false whenever that key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences

/** 把偏好中的"使用助手自定义颜色"映射为布尔值的收集器，缺省为 false */
internal class PreferenceBooleanCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    private val keys: PreferencesManager
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[keys.useAssistantCustomColorsKey] ?: false)
    }
}
