/*
 * Reads a document through the content resolver, clamps the requested 1-based range to the file's
 * real line count and returns the selected lines. The text goes through the handler's formatRange
 * and is wrapped in a ContentChunk. An unopenable URI or any exception produces a failed
 * ToolResult with an empty TextValue, not a thrown error.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import com.cylaria.core.tools.ContentChunk
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

/** read_file_part on a documents-provider path: lines start..end (1-based, 100 from the start by default). */
internal class RepositoryFilePartReader(
  private val handler: DocumentToolHandler,
  private val uri: Uri,
  private val tool: AITool,
  private val path: String,
  private val startLineParam: Int,
  private val endLineParam: Int?,
  private val maxFileSizeBytes: Int,
  private val envLabel: String,
) {
    suspend operator fun invoke(): ToolResult {
        try {
            // A null stream from the resolver returns a failure result right away.
            val reader = handler.resolver
                .openInputStream(this@RepositoryFilePartReader.uri)
                ?.bufferedReader()
                ?: return ToolResult(
                    this@RepositoryFilePartReader.tool.name,
                    false,
                    TextValue(""),
                    "Failed to open uri: " + this@RepositoryFilePartReader.path,
                )
            // The whole document is read into memory before slicing, and use closes the reader
            // even if reading throws.
            val readLines = reader.use { it.readLines() }
            val totalLines = readLines.size
            // The minimum of 1 keeps the coerceIn ranges valid for an empty file.
            val safeTotalLines = Math.max(1, totalLines)
            // Example with 120 lines: a start of 0 becomes 1, and a start of 500 becomes 120.
            val safeStartLine: Int = Math.max(1, this@RepositoryFilePartReader.startLineParam)
                .coerceIn(1, safeTotalLines)
            // Without an end line, 100 lines from the start line are read.
            val safeEndLine: Int =
                (this@RepositoryFilePartReader.endLineParam
                        ?: (safeStartLine + 99))
                    .coerceIn(safeStartLine, safeTotalLines)
            // Example: start 30 with no end line in a 120-line file gives 129, which is clamped to
            // 120; an end line below the start is raised to the start.
            var lines: String
            val safeStartIdx = safeStartLine - 1
            // For an empty file, totalLines is 0 and the text stays empty.
            if (totalLines > 0 && safeStartIdx < totalLines) {
                val safeEndIdx = minOf(safeEndLine, totalLines)
                lines = readLines.subList(safeStartIdx, safeEndIdx).joinToString("\n")
            } else {
                lines = ""
            }
            // The limit is compared with the character count of the joined text.
            val isContentTruncated = lines.length > this@RepositoryFilePartReader.maxFileSizeBytes
            if (isContentTruncated) {
                lines = lines.substring(0, this@RepositoryFilePartReader.maxFileSizeBytes)
            }
            var formatted = this@RepositoryFilePartReader.handler.formatRange(
                lines,
                safeStartLine - 1,
                totalLines,
            )
            if (isContentTruncated) {
                formatted = "$formatted\n\n... (file content truncated) ..."
            }
            // This equals safeEndLine except for an empty file, where it becomes 0.
            val rangeEnd = minOf(safeEndLine, totalLines)
            // The chunk receives a zero-based start with a one-based end, which is a half-open
            // range of line indices.
            val contentValue =
                ContentChunk(
                    safeStartLine - 1,
                    rangeEnd,
                    totalLines,
                    this@RepositoryFilePartReader.path,
                    formatted,
                    this@RepositoryFilePartReader.envLabel,
                )
            return ToolResult(
                this@RepositoryFilePartReader.tool.name,
                true,
                contentValue,
                "",
            )
        } catch (e: Exception) {
            // Any exception from opening or reading is logged and turned into a failed result.
            AppLog.errorWithThrowable(
                "SafFileSystemTools",
                "Error reading repository file part: " + this@RepositoryFilePartReader.path,
                e,
            )
            return ToolResult(
                this@RepositoryFilePartReader.tool.name,
                false,
                TextValue(""),
                "Error reading file part: " + e.message,
            )
        }
    }
}
