package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source repository of an MCP server.
 */
@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpRepository")
data class McpRepository(
    val url: String = "",
    val source: String = ""
)
