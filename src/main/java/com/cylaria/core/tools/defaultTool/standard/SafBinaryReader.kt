/*
 * Reads a document through the ContentResolver and returns its bytes as Base64 BinaryContent, with
 * the environment label supplied by the caller rather than fixed. A null stream or any exception
 * yields a failed text result, and the exception case is also logged with the path.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import android.util.Base64
import com.cylaria.core.tools.BinaryContent
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

/**
 * SAF 字节读取 —— 通过 ContentResolver 读取仓库文件。
 */
internal class SafBinaryReader(
    private val observation: DocumentToolHandler,
    private val uri: Uri,
    private val tool: AITool,
    private val path: String,
    private val envLabel: String,
) {
    suspend operator fun invoke(): ToolResult {
        return try {
            // openInputStream can return null, which returns early with the open failure; use
            // closes the stream even if reading throws, and the whole document is held in memory.
            val bytes = observation.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = "Failed to open uri: $path"
                )
            // NO_WRAP keeps the encoded bytes on one line with no line breaks.
            val base64 = android.util.Base64.encodeToString(
                bytes,
                android.util.Base64.NO_WRAP
            )
            // 优先用 SAF 元数据上报真实大小，回退到字节长度。
            val reportedSize = observation.getFileSize(uri) ?: bytes.size.toLong()
            // On success error is the empty string rather than null.
            ToolResult(
                toolName = tool.name,
                success = true,
                result = BinaryContent(
                    size = reportedSize,
                    path = path,
                    base64 = base64,
                    env = envLabel
                ),
                error = ""
            )
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "SafFileSystemTools",
                "Error reading repository binary file: $path",
                e
            )
            ToolResult(
                toolName = tool.name,
                success = false,
                result = TextValue(""),
                error = "Error reading binary file: ${e.message}"
            )
        }
    }
}
