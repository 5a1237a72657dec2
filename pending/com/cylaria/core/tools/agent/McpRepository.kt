/*
 * Holds a repository url and source, both defaulting to empty strings.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

@Serializable
data class McpRepository(
    val url: String = "",
    val source: String = ""
)
