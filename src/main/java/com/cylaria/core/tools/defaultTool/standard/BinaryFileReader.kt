/*
 * Reads a whole local file into memory and returns it as a Base64 BinaryContent result tagged with
 * the android environment. Missing paths and directories give a failed result without any read,
 * and any exception is logged and turned into a failed result.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.util.Base64
import com.cylaria.core.tools.BinaryContent
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.io.File

internal class BinaryFileReader(
    private val path: String,
    private val tool: AITool,
) {
    /** 读取本地文件，按 Base64 编码的原始字节返回。 */
    suspend operator fun invoke(): ToolResult {
        return try {
            val file = File(path)
            if (!file.exists() || !file.isFile) {
                ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = "File does not exist or is not a regular file: $path"
                )
            } else {
                // The entire file is loaded at once, so memory use grows with the file size;
                // NO_WRAP keeps the Base64 on a single line.
                val bytes = file.readBytes()
                val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                // On success error is an empty string, not null, and size comes from file.length()
                // queried after the bytes were read.
                ToolResult(
                    toolName = tool.name,
                    success = true,
                    result = BinaryContent(
                        size = file.length(),
                        path = path,
                        base64 = base64,
                        env = "android"
                    ),
                    error = ""
                )
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("FileSystemTools", "Error reading binary file", e)
            ToolResult(
                toolName = tool.name,
                success = false,
                result = TextValue(""),
                error = "Error reading binary file: ${e.message}"
            )
        }
    }
}
