package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * State definition for ToolPkg states
 */
@Serializable
data class ToolPackageState(
    val id: String,
    val condition: String = "true",
    val inheritTools: Boolean = false,
    val excludeTools: List<String> = emptyList(),
    val tools: List<String> = emptyList()
)
