package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 远程 MCP 实例对象
 */
@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpRemote")
data class McpRemote(
    val type: String = "",
    val url: String = "",
    val headers: List<McpHeader>? = null
)
