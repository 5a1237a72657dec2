/*
 * Adapts a flow of MCPConfig into a flow of plugin metadata maps, forwarding one map per received
 * config to the wrapped collector.
 */
package com.cylaria.data.mcp

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将每个 [MCPConfig] 映射为其插件元数据的副本并发送给下游收集器。
 */
internal class McpConfigMapCollector(
    val collector: FlowCollector<Map<String, PluginMetadata>>
): FlowCollector<MCPConfig> {
    override suspend fun emit(value: MCPConfig) {
        val metadataMap = value.pluginMetadata
        // toMap builds a new map, so downstream holds a snapshot that later changes to a mutable
        // source map do not reach.
        val copyOfMetadata = metadataMap.toMap()
        collector.emit(copyOfMetadata)
    }
}
