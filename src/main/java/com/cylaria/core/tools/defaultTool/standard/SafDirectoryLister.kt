/*
 * Lists the children of a Storage Access Framework directory and returns them as a ToolResult. The
 * caller passes a pair whose first element is the children URI, and the handler supplies the
 * content resolver and the date formatting. invoke queries four document columns, turns each named
 * row into a FileEntry and wraps the entries in a DirectoryListing. A null cursor or any thrown
 * exception produces an unsuccessful result with empty TextContent instead of propagating.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import android.provider.DocumentsContract
import com.cylaria.core.tools.DirectoryListing
import com.cylaria.core.tools.FileEntry
import com.cylaria.core.tools.TextContent
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

class SafDirectoryLister(
    private val childrenQuery: Pair<*, *>,
    private val handler: DocumentToolHandler,
    private val tool: AITool,
    private val path: String,
    private val envLabel: String
) {
    operator fun invoke(): ToolResult {
        return try {
            // The first element of the query pair is the children documents URI
            val documentsUri = childrenQuery.first as Uri
            // Column indexes are looked up by name below, so the projection order does not matter;
            // a column the provider lacks gets index -1 and falls back to null or 0.
            val cursor = handler.contentResolver.query(
                documentsUri,
                arrayOf(
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_MIME_TYPE,
                    DocumentsContract.Document.COLUMN_SIZE,
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED
                ),
                // The Bundle form, which is what the selection form turns into on Android O and later.
                null as android.os.Bundle?,
                null
            )
            // A null cursor is treated as a failure, but unlike the catch path it is not logged.
            if (cursor == null) {
                return ToolResult(tool.name, false, TextContent(""), "Failed to query child documents")
            }

            val entries = mutableListOf<FileEntry>()
            cursor.use {
                val nameIndex = it.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                val mimeIndex = it.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
                val sizeIndex = it.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                val modifiedIndex = it.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                while (it.moveToNext()) {
                    val name = if (nameIndex >= 0 && !it.isNull(nameIndex)) it.getString(nameIndex) else null
                    // Rows without a usable display name are skipped, so the listing can hold
                    // fewer entries than the cursor has rows.
                    if (name.isNullOrBlank()) continue
                    val mime = if (mimeIndex >= 0 && !it.isNull(mimeIndex)) it.getString(mimeIndex) else null
                    // A null MIME type counts as a file, not a directory.
                    val isDirectory = mime == DocumentsContract.Document.MIME_TYPE_DIR
                    // Directories always report size 0, as do files whose size is absent or null.
                    val size = if (!isDirectory && sizeIndex >= 0 && !it.isNull(sizeIndex)) it.getLong(sizeIndex) else 0L
                    val modified = if (modifiedIndex >= 0 && !it.isNull(modifiedIndex)) it.getLong(modifiedIndex) else 0L

                    entries.add(
                        FileEntry(
                            size = size,
                            name = name,
                            permissions = "r--r--r--",
                            lastModified = handler.formatLastModified(modified),
                            isDirectory = isDirectory
                        )
                    )
                }
            }
            ToolResult(
                toolName = tool.name,
                success = true,
                result = DirectoryListing(
                    path = path,
                    env = envLabel,
                    entries = entries
                ),
                error = ""
            )
        } catch (e: Exception) {
            // A ClassCastException from a pair whose first element is not a Uri also ends up here.
            AppLog.errorWithThrowable("SafFileSystemTools", "Error listing files: $path", e)
            ToolResult(tool.name, false, TextContent(""), "Error listing directory: ${e.message}")
        }
    }
}
