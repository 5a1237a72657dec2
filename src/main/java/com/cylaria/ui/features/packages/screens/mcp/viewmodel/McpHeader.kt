package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * MCP Header
 */
@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpHeader")
data class McpHeader(
    val name: String = "",
    val value: String = "",
    val description: String = "",
    val isRequired: Boolean = false,
    val isSecret: Boolean = false
)
