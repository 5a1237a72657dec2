/*
 * Icon size entry whose two strings default to empty when absent.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

@Serializable
data class McpIconSize(
    val size: String = "",
    val src: String = "",
)
