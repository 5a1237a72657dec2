/*
 * Names an environment variable with a description and required flag, encoded by
 * McpEnvVarSerializer.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

@Serializable(with = McpEnvVarSerializer::class)
data class McpEnvVar(
    val name: String = "",
    val description: String = "",
    val isRequired: Boolean = false
)
