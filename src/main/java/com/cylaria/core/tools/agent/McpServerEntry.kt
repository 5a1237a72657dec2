package com.cylaria.core.tools.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * MCP server entry.
 */
@Serializable
internal data class McpServerEntry(
    val server: McpServerJson = McpServerJson(),
    @SerialName("_meta") val meta: Map<String, McpServerMeta>? = null,
)
