/*
 * Maps each preference snapshot to the tool string stored for one media id and forwards it
 * downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * DataStore 偏好解析转换器：提取指定 [mediaId] 的媒体工具标识
 *
 * 主路径读取多工具键，回退路径兼容单工具键，两者都缺失时发射空字符串。
 */
internal class MediaToolsCollector(
    private val downstream: FlowCollector<String>,
    private val mediaId: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // For mediaId "42" this reads "media_42_tools", then "media_42_tool"; only a missing key
        // falls through, so a stored empty string under the first key still wins.
        val tool = value[stringPreferencesKey("media_${mediaId}_tools")]
            ?: value[stringPreferencesKey("media_${mediaId}_tool")]
            ?: ""
        downstream.emit(tool)
    }
}
