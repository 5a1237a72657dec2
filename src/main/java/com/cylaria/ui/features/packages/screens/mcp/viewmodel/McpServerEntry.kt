package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Server entry with optional metadata.
 */
@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpServerEntry")
data class McpServerEntry(
    val server: McpServerJson,
    val _meta: Map<String, JsonElement>? = null
)
