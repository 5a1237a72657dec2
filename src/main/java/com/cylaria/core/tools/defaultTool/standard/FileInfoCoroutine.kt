/*
 * Gathers metadata for one document URI and returns it as a ToolResult holding a FileInfo. Name,
 * size and last-modified time are read separately, and the text summary and the FileInfo are built
 * from the same values. An exception anywhere except the last-modified query yields a failed
 * result with empty fields and the message in error.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import android.provider.DocumentsContract
import com.cylaria.core.tools.FileInfo
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class FileInfoCoroutine(
    private val handler: DocumentToolHandler,
    private val uri: Uri,
    private val tool: AITool,
    private val path: String,
    private val envLabel: String,
) {
    suspend operator fun invoke(): ToolResult {
        return try {
            val resolver = handler.contentResolver
            val name = handler.getDisplayName(uri).orEmpty()
            // A null size becomes 0, so "Size: 0 bytes" does not tell an empty file from an
            // unknown size.
            val size = handler.getFileSize(uri) ?: 0L
            // The type comes only from the URI's form, not from the document's MIME type.
            val type = if (DocumentsContract.isTreeUri(uri)) "directory" else "file"
            // The last-modified time is optional; a failed query leaves it empty
            val lastModified = try {
                resolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_LAST_MODIFIED), null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        val idx = c.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                        // getColumnIndex gives -1 when the provider lacks the column; both that
                        // and a SQL null leave lastModified null.
                        if (idx >= 0 && !c.isNull(idx)) c.getLong(idx) else null
                    } else null
                }
            } catch (e: Exception) {
                null
            }
            val lastModifiedStr = handler.formatTimestamp(lastModified)
            val info = buildString {
                append("Uri: $path\n")
                // name is already non-null, so this only drops a blank name instead of printing an
                // empty value.
                if (!name.isNullOrBlank()) append("DisplayName: $name\n")
                append("Type: $type\n")
                append("Size: $size bytes\n")
                if (lastModifiedStr.isNotBlank()) append("Last Modified: $lastModifiedStr\n")
            }
            // The fourth argument is a fixed "r--r--r--" string, not anything read from the
            // provider.
            ToolResult(
                toolName = tool.name,
                success = true,
                result = FileInfo(
                    size,
                    path,
                    type,
                    "r--r--r--",
                    "",
                    lastModifiedStr,
                    info,
                    envLabel,
                    true
                ),
                error = ""
            )
        } catch (e: Exception) {
            // The failure result keeps path and envLabel, so the caller can still tell which
            // document failed.
            ToolResult(
                toolName = tool.name,
                success = false,
                result = FileInfo(
                    0L,
                    path,
                    "",
                    "",
                    "",
                    "",
                    "",
                    envLabel,
                    false
                ),
                error = "Error getting file information: ${e.message}"
            )
        }
    }
}
