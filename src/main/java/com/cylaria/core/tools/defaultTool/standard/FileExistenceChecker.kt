/*
 * Reports whether a document URI exists, as a FileStatus inside a ToolResult. Directories are
 * detected from the MIME type or the tree URI form. Files are sized through a read descriptor,
 * falling back to display-name and size metadata when no descriptor is returned. Any exception
 * produces a failed result marked as not existing.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import android.provider.DocumentsContract
import com.cylaria.core.tools.FileStatus
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class FileExistenceChecker(private val handler: DocumentToolHandler, private val uri: Uri, private val tool: AITool, private val path: String, private val envLabel: String) {
    suspend fun check(): ToolResult {
        return try {
            // The MIME lookup uses the canonical URI when the handler returns one, and the raw URI
            // otherwise.
            val mimeType = handler.getMimeType(handler.canonicalUri(uri) ?: uri)
            // A tree URI counts as a directory whatever its MIME type.
            val isDir = mimeType == DocumentsContract.Document.MIME_TYPE_DIR || DocumentsContract.isTreeUri(uri)

            if (isDir) {
                ToolResult(toolName = tool.name, success = true, result = FileStatus(path, true, true, 0L, envLabel), error = "")
            } else {
                val pfd = handler.contentResolver.openFileDescriptor(uri, "r")
                if (pfd != null) {
                    // A negative statSize means the size is unknown and is reported as 0.
                    val content = FileStatus(path, true, false, size = if (pfd.statSize >= 0) pfd.statSize else 0L, environment = envLabel)
                    pfd.close()
                    ToolResult(toolName = tool.name, success = true, result = content, error = "")
                } else {
                    // No descriptor was returned: fall back to the document's metadata
                    val displayName = handler.getDisplayName(uri)
                    if (!displayName.isNullOrBlank()) {
                        val size = handler.getFileSize(uri) ?: 0L
                        ToolResult(toolName = tool.name, success = true, result = FileStatus(path, true, false, size = size, environment = envLabel), error = "")
                    } else {
                        // Without a display name the file is reported missing, yet success stays
                        // true.
                        ToolResult(toolName = tool.name, success = true, result = FileStatus(path, false, environment = envLabel), error = "")
                    }
                }
            }
        } catch (e: Exception) {
            ToolResult(toolName = tool.name, success = false, result = FileStatus(path, false, environment = envLabel), error = "Error checking file existence: ${e.message}")
        }
    }
}
