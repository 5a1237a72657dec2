/*
 * Maps each preference snapshot to a theme mode string, forwarding exactly one value downstream
 * per snapshot.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * DataStore 偏好解析转换器：将 Preferences 映射为主题字符串
 *
 * 读取 [AppPreferences.THEME_MODE]，缺失时默认回退到 "light"。
 */
internal class ThemeCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Only a missing key falls back; a stored empty string is forwarded unchanged.
        val theme = value[AppPreferences.THEME_MODE] ?: "light"
        downstream.emit(theme)
    }
}
