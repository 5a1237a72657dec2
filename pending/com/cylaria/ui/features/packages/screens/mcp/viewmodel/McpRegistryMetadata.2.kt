/*
 * Paging metadata from a registry listing: the cursor for the next page, null when none, and a
 * count that defaults to zero.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpRegistryMetadata")
data class McpRegistryMetadata(
    val nextCursor: String? = null,
    val count: Int = 0,
)
