/*
 * Holds one part of a file's text with its line range and part numbering, and renders it with an
 * environment tag.
 */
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
    /** A part read from [startLine] (0-based) to [endLine], counted in parts of [PART_LINES] lines. */
    constructor(startLine: Int, endLine: Int, totalLines: Int, path: String, content: String, environment: String) :
        this(path, content, startLine / PART_LINES, maxOf(1, (totalLines + PART_LINES - 1) / PART_LINES), startLine, endLine, totalLines, environment)

    override fun toString(): String {
        val partInfo = "Part ${partIndex + 1} of $totalParts (Lines ${startLine + 1}-$endLine of $totalLines)"
        return "[$environment] $partInfo\n\n$content"
    }

    companion object {
        const val PART_LINES = 100
    }
}
