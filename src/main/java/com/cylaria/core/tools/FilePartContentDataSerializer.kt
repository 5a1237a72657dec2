/*
 * Serializable tool result holding one slice of a file's text, with its part number, line range
 * and environment label.
 */
package com.cylaria.core.tools

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class FilePartContentData(
    val path: String,
    val content: String,
    val partIndex: Int,
    val totalParts: Int,
    val startLine: Int,
    val endLine: Int,
    val totalLines: Int,
    // Always written, even when it still holds the default
    @EncodeDefault
    val env: String = ""
) : ToolResultData() {
    /**
     * partIndex is zero-based, so index 0 of 3 prints as Part 1/3, and an empty env prints as
     * android.
     */
    override fun toString(): String =
        "[${env.ifEmpty { "android" }}] Part ${partIndex + 1}/$totalParts of $path (lines $startLine-$endLine of $totalLines):\n$content"
}
