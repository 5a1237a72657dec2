/*
 * Holds one registry reply: server entries plus optional metadata, defaulting to empty and null
 * when absent.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Serializable

@Serializable
data class McpRegistryResponse(
    val servers: List<McpRegistryServerResponse> = emptyList(),
    val metadata: McpRegistryMetadata? = null
)
