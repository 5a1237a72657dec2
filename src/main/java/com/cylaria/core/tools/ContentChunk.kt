package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class ContentChunk(
    val path: String,
    val content: String,
    val partIndex: Int,
    val totalParts: Int,
    val startLine: Int,
    val endLine: Int,
    val totalLines: Int,
    val environment: String = "android"
) : BaseResult() {
    override fun toString(): String {
        val partInfo = "Part ${partIndex + 1} of $totalParts (Lines ${startLine + 1}-$endLine of $totalLines)"
        return "[$environment] $partInfo\n\n$content"
    }
}
