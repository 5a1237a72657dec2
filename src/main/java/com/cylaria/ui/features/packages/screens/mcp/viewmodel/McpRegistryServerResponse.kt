package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * _meta may be absent and defaults to null; its values need a contextual serializer.
 */
@Serializable
data class McpRegistryServerResponse(
    val server: McpServerJson,
    val _meta: Map<String, @Contextual Any?>? = null
)
