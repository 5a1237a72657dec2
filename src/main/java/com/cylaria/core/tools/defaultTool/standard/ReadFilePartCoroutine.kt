/*
 * Reads a clamped range of lines from a file and wraps it in a ContentChunk result. Extracted file
 * types are sliced from an in-memory line list, while other files are counted in one pass and then
 * read again for the range. Any exception becomes a failed result.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.core.tools.ContentChunk
import com.cylaria.core.tools.FileContentData
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.io.File

suspend fun SearchTool.readFilePartCoroutine(path: String, tool: AITool, startLineParam: Int, endLineParam: Int?): ToolResult {
    return try {
        val f = File(path)
        val maxTextLength = appPreferences.value.getMaxFileReadLength()

        if (!f.exists() || !f.isFile) return ToolResult(tool.name, false, TextValue(""), "File does not exist or is not a regular file: $path")

        val lines: List<String>?
        val lineCount: Int

        // Some file types are converted to text first instead of being read line by line
        if (needsContentExtraction(f.extension)) {
            val bin = extractFileContent(tool, path, f.extension.lowercase())
            // A null extraction result is not an error: lines stay null, lineCount is 0 and the
            // text ends up empty.
            if (bin != null && !bin.success) return bin
            lines = bin?.let { (it.result as FileContentData).content.lines() }
            lineCount = lines?.size ?: 0
        } else {
            lines = null
            lineCount = f.bufferedReader().use { r -> var c = 0; while (r.readLine() != null) c++; c }
        }

        val actualStart = maxOf(1, startLineParam).coerceIn(1, maxOf(1, lineCount))
        val actualEnd = (endLineParam ?: (actualStart + 99)).coerceIn(actualStart, maxOf(1, lineCount))

        val startIdx = actualStart - 1
        var text = if (lines != null) {
            if (lineCount > 0 && startIdx < lineCount) lines.subList(startIdx, minOf(actualEnd, lineCount)).joinToString("\n") else ""
        } else if (lineCount > 0) readLineRange(f, startIdx, actualEnd) else ""

        // The limit counts characters of the joined text, not lines.
        val isTruncated = text.length > maxTextLength
        if (isTruncated) text = text.substring(0, maxTextLength)

        val content = formatWithLineInfo(startIdx, lineCount, text)
        val finalContent = if (isTruncated) "$content\n\n... (file content truncated) ..." else content
        // The end is capped by lineCount, so an empty file reports 0 here.
        val chunk = ContentChunk(startIdx, minOf(actualEnd, lineCount), lineCount, path, finalContent, "android")
        ToolResult(tool.name, true, chunk, "")
    } catch (e: Exception) {
        AppLog.errorWithThrowable("FileSystemTools", "Error reading file part", e)
        ToolResult(tool.name, false, TextValue(""), "Error reading file part: ${e.message}")
    }
}
