/*
 * Icon with a source string and an optional McpIconSize list, which is null when absent.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

@Serializable
internal data class McpIcon(
    val src: String = "",
    val sizes: List<McpIconSize>? = null,
)
