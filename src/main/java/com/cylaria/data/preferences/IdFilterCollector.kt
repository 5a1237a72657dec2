package com.cylaria.data.preferences

import com.cylaria.data.model.BackupRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * ID 过滤收集器。
 *
 * 过滤结果列表，只保留指定 ID 的记录。
 *
 * @property downstream 下游流收集器
 * @property targetId 目标 ID
 */
class IdFilterCollector(
    private val downstream: FlowCollector<List<BackupRecord>>,
    private val targetId: String
) : FlowCollector<List<BackupRecord>> {

    override suspend fun emit(value: List<BackupRecord>) {
        // Emits on every upstream value, an empty list when nothing matches; matching records keep
        // their order.
        downstream.emit(value.filter { it.id == targetId })
    }
}
