package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

/**
 * MCP header model.
 */
@Serializable
data class McpHeader(
    val name: String = "",
    val value: String = "",
    val description: String = "",
    val isRequired: Boolean = false,
    val isSecret: Boolean = false,
)
