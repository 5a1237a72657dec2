package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * _meta may be absent and defaults to null; it maps a metadata namespace to its values.
 */
@Serializable
data class McpRegistryServerResponse(
    val server: McpServerJson,
    @SerialName("_meta") val meta: Map<String, McpServerMeta>? = null
)
