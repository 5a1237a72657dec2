/*
 * Server record read from JSON. Text fields default to empty, and list and repository fields to
 * null. remotes stays as raw JsonElement values that nothing here interprets.
 */
package com.cylaria.core.tools.agent

import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpRepository
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class McpServerJson(
    val name: String = "",
    val description: String = "",
    val title: String = "",
    val version: String = "",
    val remotes: List<JsonElement?>? = null,
    val repository: McpRepository? = null,
    val packages: List<McpPackage>? = null,
    val icons: List<McpIcon>? = null,
)
