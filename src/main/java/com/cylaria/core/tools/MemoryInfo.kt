/*
 * Holds one serializable memory entry: its title, content, optional source, tags, creation time as
 * a string, and optional chunk information, with created returning the same value as createdAt.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class MemoryInfo(
    val title: String,
    val content: String,
    val source: String?,
    val tags: List<String>,
    val createdAt: String,
    val chunkInfo: String? = null,
    val chunkIndices: List<Int>? = null
) {
    /** When the memory was made (as createdAt). */
    val created: String get() = createdAt
}
