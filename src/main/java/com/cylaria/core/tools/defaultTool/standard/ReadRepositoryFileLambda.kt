/*
 * Reads a file behind a content Uri through the handler, reading at most maxFileSizeBytes, and
 * returns its text as a ToolResult. The handler returns the bytes together with a truncated flag.
 * The first 512 bytes or fewer are then probed to reject non-text, the bytes are decoded as UTF-8
 * and passed through processFileContent, and a marker is appended when the read was cut short. Any
 * exception becomes a failed ToolResult carrying its message instead of propagating.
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

class ReadRepositoryFileLambda(
    private val handler: DocumentToolHandler,
    private val uri: Uri,
    private val maxFileSizeBytes: Int,
    private val tool: AITool,
    private val path: String,
    private val envLabel: String
) {
    suspend operator fun invoke(): ToolResult {
        return try {

            // Read up to maxFileSize from the URI
            val (bytes, truncated) = withContext(Dispatchers.IO) {
                handler.readUriBytes(uri, maxFileSizeBytes)
            }
            // Ensure it's a text file using ImageFileUtils
            if (bytes.isNotEmpty()) {
                // Only the start of the file is checked, so a file that is text in its first 512
                // bytes passes even if later bytes are not text; an empty file skips the check and
                // succeeds with empty text.
                val probe = bytes.copyOf(minOf(512, bytes.size))
                if (!ImageFileUtils.isLikelyText(probe, probe.size)) {
                    // This early return exits the try block with a failed result without throwing.
                    return ToolResult(
                        tool.name,
                        false,
                        TextContent(""),
                        "File does not appear to be a text file. Use readFileFull tool for special file types."
                    )
                }
            }
            // Convert to string, optionally truncate
            val text = String(bytes, Charsets.UTF_8)
            val fixedText = handler.processFileContent(text)
            // The marker is added after processFileContent, so that processing never alters it,
            // and the length reported below counts it.
            val finalText = if (truncated) {
                fixedText + "\n\n... (file content truncated) ..."
            } else fixedText
            ToolResult(
                tool.name,
                true,
                FileContentData(
                    finalText.length.toLong(),
                    path,
                    finalText,
                    envLabel
                ),
                ""
            )
        } catch (e: Exception) {
            // The exception is logged before its message is turned into the failed result below.
            AppLog.e(
                "SafFileSystemTools",
                "Error reading repository file: $path",
                e
            )
            ToolResult(
                tool.name,
                false,
                TextContent(""),
                "Error reading file: ${e.message}"
            )
        }
    }
}
