/*
 * Turns each preferences snapshot into a sorted list of resolved prompt tag entries for a
 * downstream collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SortedKeysMapper(
    private val downstream: FlowCollector<List<Resolution>>,
    private val resolver: PromptTagManager
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // 1. 获取所有的 Key
        val keys = value[PromptTagManager.ALL_KEYS_KEY]?.toList() ?: emptyList()

        // 2. 解析每个 Key 并排序
        val sortedEntries = keys.map { key ->
            with(resolver) { value.resolve(key) }
        }.sortedWith(
            compareByDescending<Resolution> { it.userConfigured }
                .thenBy { it.key }
        )

        // 3. 将排序结果发送给下游
        downstream.emit(sortedEntries)
    }
}
