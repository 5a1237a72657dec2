/*
 * Relays ImageSettingsKeys.SETTING from each Preferences snapshot to an Any?-typed downstream,
 * leaving casting to callers.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 设置值获取收集器
 * 直接获取指定键的值，不进行任何转换操作
 */
class PreferenceGetCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Preferences> {

    /**
     * 从偏好设置中提取指定值
     * 
     * 直接返回指定键的值，不进行类型转换。
     * 
     * @param value Preferences 对象
     */
    override suspend fun emit(value: Preferences) {
        // A missing setting is emitted as null rather than a default.
        downstream.emit(value[ImageSettingsKeys.SETTING])
    }
}
