package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * MCP Icon object
 */
@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpIcon")
data class McpIcon(
    val src: String = "",
    val sizes: List<String>? = null
)
