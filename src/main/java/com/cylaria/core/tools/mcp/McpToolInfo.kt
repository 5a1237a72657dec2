package com.cylaria.core.tools.mcp

import kotlinx.serialization.Serializable

/** One tool an MCP server offers, as its tools/list gives it: name, description and input schema (JSON text). */
@Serializable
data class McpToolInfo(
    val name: String,
    val description: String = "",
    val inputSchema: String = "{}",
)
