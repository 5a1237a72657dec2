/*
 * Wraps a package's transport type string, defaulting to empty, coded by
 * McpPackageTransportSerializer.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Serializable

@Serializable(with = McpPackageTransportSerializer::class)
data class McpPackageTransport(
    val type: String = "",
) {
    companion object
}
