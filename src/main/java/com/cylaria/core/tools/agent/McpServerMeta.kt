/*
 * Registry metadata; a null isLatest keeps an entry, and any status other than "active" marks it
 * closed.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

@Serializable
data class McpServerMeta(
    val status: String? = null,
    val publishedAt: String? = null,
    val updatedAt: String? = null,
    val isLatest: Boolean? = null,
)
