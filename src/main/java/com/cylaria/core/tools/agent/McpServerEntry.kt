package com.cylaria.core.tools.agent

import com.cylaria.core.tools.agent.AgentMarketFetchers.McpServerJson
import kotlinx.serialization.Serializable

/**
 * MCP server entry.
 */
@Serializable
data class McpServerEntry(
    val server: McpServerJson = McpServerJson(),
    val _meta: Map<String, String>? = null,
)
