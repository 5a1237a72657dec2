/*
 * Runs a mkdir tool call on document storage and turns every outcome into a ToolResult with a
 * matching ActionReport. When handler.splitPath yields a parent and a name, the parent's children
 * are scanned before handler.createDocument is asked for a folder. Otherwise the whole path is
 * resolved as a document. If that fails and the environment has a root, the parent and folder from
 * handler.splitTail are used to create it, and the URI found or made is then judged by its MIME
 * type. Any exception becomes a failed result carrying its message.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.core.tools.ActionReport
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * Creates the directory [path] in [environment]; a target that already resolves to a directory is reported as success.
 */
internal class MkdirLambda(
    private val handler: DocumentToolHandler,
    private val path: String,
    private val environment: String,
    private val tool: AITool,
    private val envLabel: String,
) {
    /**
     * The returns inside the let blocks leave invoke itself, because let is inline. The run branch
     * is reached only when splitPath returns null, since the let block always ends in a non-null
     * ToolResult.
     */
    suspend operator fun invoke(): ToolResult {
        return try {
            handler.splitPath(path)?.let { (parentUriString, fileName) ->
                val parentDocumentUri = handler.resolveDocumentUri(parentUriString, environment)
                if (parentDocumentUri == null) {
                    return ToolResult(tool.name, false, ActionReport("mkdir", envLabel, path, "Invalid repository path", false), "Invalid repository path: $parentUriString")
                }
                // A directory of that name already in the parent is reported, not created again.
                val exists = handler.contentResolver.query(handler.childrenQuery(parentDocumentUri.toString()).first,
                    arrayOf(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME, android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE), null as android.os.Bundle?, null)?.use { c ->
                    var found = false
                    // Column 0 is the display name and column 1 the MIME type, following the
                    // projection order. The loop stops at the first row matching both, and a null
                    // cursor counts as not found.
                    while (!found && c.moveToNext()) found = c.getString(0) == fileName && c.getString(1) == "vnd.android.document/directory"
                    found
                } ?: false
                if (exists) {
                    return ToolResult(tool.name, true, ActionReport("mkdir", envLabel, path, "Directory already exists: $path", true), "")
                }
                // The directory MIME type makes the provider create a folder rather than a file; a
                // null URI is reported as a failure.
                val newDocUri = handler.createDocument(parentDocumentUri, fileName, "vnd.android.document/directory")
                if (newDocUri != null) {
                    ToolResult(tool.name, true, ActionReport("mkdir", envLabel, path, "Successfully created directory $path", true), "")
                } else {
                    ToolResult(tool.name, false, ActionReport("mkdir", envLabel, path, "Failed to create directory", false), "Failed to create directory")
                }
            } ?: run {
                // Tries the path as an existing document first, then a new folder under the parent
                // given by splitTail; with no environment root this gives null.
                val targetUri =
                    handler.resolveDocumentUri(path, environment)
                        ?: handler.splitTail(path)?.let { (parentUriString, folderName) ->
                            val root = handler.findEnvironmentRoot(environment)
                            if (root != null) {
                                val parentUri = handler.resolveDocumentUri(parentUriString, environment)
                                if (parentUri == null) {
                                    return ToolResult(tool.name, false, ActionReport("mkdir", envLabel, path, "Invalid repository path", false), "Invalid repository path: $parentUriString")
                                }
                                // A failed creation returns at once, so the invalid-path message
                                // below covers only paths that could not be resolved.
                                handler.createDocument(parentUri, folderName, "vnd.android.document/directory")
                                    ?: return ToolResult(tool.name, false, ActionReport("mkdir", envLabel, path, "Failed to create directory", false), "Failed to create directory")
                            } else null
                        }
                if (targetUri == null) {
                    return ToolResult(tool.name, false, ActionReport("mkdir", envLabel, path, "Invalid repository path", false), "Invalid repository path: $path")
                }

                // The mime value is null when the cursor is null or empty, the column is absent or
                // the value is null, and that leads to the unsupported-target failure.
                val mime =
                    handler.contentResolver.query(targetUri, arrayOf(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE), null as android.os.Bundle?, null)?.use { cursor ->
                        val mimetypeIndex =
                            cursor.getColumnIndex(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE)
                        if (cursor.moveToFirst() && mimetypeIndex >= 0 && !cursor.isNull(mimetypeIndex)) {
                            cursor.getString(mimetypeIndex)
                        } else {
                            null
                        }
                    }

                // Only the directory MIME type counts as success, so a file already at the path is
                // rejected.
                if (mime == "vnd.android.document/directory") {
                    ToolResult(tool.name, true, ActionReport("mkdir", envLabel, path, "Directory already exists: $path", true), "")
                } else {
                    ToolResult(tool.name, false, ActionReport("mkdir", envLabel, path, "Unsupported repository mkdir target (use parentUri/name)", false), "Unsupported repository mkdir target (use parentUri/name)")
                }
            }
        } catch (e: Exception) {
            ToolResult(tool.name, false, ActionReport("mkdir", envLabel, path, "Error creating directory: ${e.message}", false), "Error creating directory: ${e.message}")
        }
    }
}
