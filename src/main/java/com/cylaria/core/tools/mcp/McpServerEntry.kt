package com.cylaria.core.tools.mcp

import kotlinx.serialization.Serializable

/** The configuration McpManager builds a server's client from. */
@Serializable
data class McpServerEntry(
    val name: String,
    val endpoint: String = "",
    val description: String = "",
    val transport: McpTransportType = McpTransportType.HTTP,
    val command: String? = null,
    val args: List<String> = emptyList(),
)
