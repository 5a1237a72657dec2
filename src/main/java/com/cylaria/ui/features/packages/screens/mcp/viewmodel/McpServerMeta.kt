/*
 * Holds status, publishedAt, updatedAt and isLatest; McpServerMetaSerializer codes it, filling
 * absent fields with these defaults.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Serializable

@Serializable(with = McpServerMetaSerializer::class)
data class McpServerMeta(
    val status: String = "",
    val publishedAt: String = "",
    val updatedAt: String = "",
    val isLatest: Boolean = false,
) {
    companion object
}
