package com.cylaria.core.tools.mcp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How an MCP server is reached: a local process over stdio, or a remote endpoint. */
@Serializable
@SerialName("com.cylaria.core.tools.mcp.MCSTransportType")
enum class McpTransportType {
    STDIO,
    HTTP,
    SSE
}
