/*
 * Serializable record whose fields fall back to null and 0 when missing from the JSON.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Serializable

@Serializable
data class McpRegistryMetadata(
    val nextCursor: String? = null,
    val count: Int = 0,
)
