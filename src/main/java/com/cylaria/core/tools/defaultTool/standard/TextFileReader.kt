/*
 * Reads a document URI as UTF-8 text and wraps it in a ToolResult for the given tool, labelled
 * with path and envLabel. When textOnly is set, a preview read through the handler rejects
 * binary-looking files before the full read. Every non-empty file is then sniffed again on its
 * loaded bytes. Each failure, including thrown exceptions, comes back as an unsuccessful result
 * with an empty TextContent.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import com.cylaria.core.tools.FileContentData
import com.cylaria.core.tools.TextContent
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import com.cylaria.util.ImageFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TextFileReader(
    private val textOnly: Boolean,
    private val handler: DocumentToolHandler,
    private val uri: Uri,
    private val tool: AITool,
    private val path: String,
    private val envLabel: String
) {
    suspend fun readText(): ToolResult {
        try {
            // The preview is read on Dispatchers.IO, and only its first element is tested; a
            // rejection returns before the stream is ever opened.
            if (textOnly) {
                val preview =
                    withContext(Dispatchers.IO) { handler.readUriBytes(uri, 512) }.first
                if (!ImageFileUtils.isLikelyText(
                        preview,
                        preview.size
                    )
                ) {
                    return ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextContent(""),
                        error = "Skipped non-text file: $path"
                    )
                }
            }
            // A null stream from the resolver becomes a failure result instead of an exception.
            val input = handler.contentResolver.openInputStream(uri)
                ?: return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextContent(""),
                    error = "Failed to open uri: $path"
                )

            // The whole file is loaded into memory, and use closes the stream even if reading
            // throws.
            val content = input.use { it.readBytes() }

            // Only the first 1024 bytes are checked for binary content
            if (content.isNotEmpty()) {
                // For a 3000-byte file, bytes 0 to 1023 are sniffed; a file under 1024 bytes is
                // tested whole.
                val sniff = content.take(1024).toByteArray()
                if (!ImageFileUtils.isLikelyText(
                        sniff,
                        sniff.size
                    )
                ) {
                    return ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextContent(""),
                        error = "File does not appear to be a text file. Use specialized tools for binary files."
                    )
                }
            }

            // Empty content skips the sniff and reaches here, giving a successful result with
            // empty text.
            val text = content.toString(Charsets.UTF_8)
            // The handler's size wins; if it returns null, the count of bytes actually read is
            // used.
            val fileSize = handler.getFileSize(uri) ?: content.size.toLong()
            return ToolResult(
                toolName = tool.name,
                success = true,
                result = FileContentData(fileSize, path, text, envLabel),
                error = ""
            )
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "SafFileSystemTools",
                "Error reading repository file full: $path",
                e
            )
            return ToolResult(
                toolName = tool.name,
                success = false,
                result = TextContent(""),
                error = "Error reading file: ${e.message}"
            )
        }
    }
}
