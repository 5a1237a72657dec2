/*
 * Describes one environment variable entry, defaulting to empty or false, and is serialized only
 * through McpEnvVarSerializer.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Serializable

@Serializable(with = McpEnvVarSerializer::class)
data class McpEnvVar(
    val name: String = "",
    val description: String = "",
    val isRequired: Boolean = false,
    val isSecret: Boolean = false,
    val format: String = ""
)
