/*
 * Writes or appends text to a document named by a path within an environment, using
 * DocumentToolHandler for path and URI work. The result is a ToolResult that carries an
 * ActionReport. invoke first finds or creates the target document's URI, rejects directories,
 * opens an output stream in truncate or append mode, and then writes the content bytes. Every
 * failure, thrown exceptions included, goes through the local fail helper, so failed results
 * always have the same shape.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.core.tools.ActionReport
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class WriteFileLambda(
    private val handler: DocumentToolHandler,
    private val path: String,
    private val environment: String,
    private val tool: AITool,
    private val append: Boolean,
    private val content: String
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): ToolResult {
        // The same label goes into both success and failure reports.
        val actionType = if (append) "append" else "write"
        val envLabel = handler.environmentLabel(environment)

        // message becomes the report's details, and report becomes the ToolResult's error, so
        // callers see both a short and a detailed reason.
        fun fail(message: String, report: String): ToolResult {
            return ToolResult(
                toolName = tool.name,
                success = false,
                result = ActionReport(
                    operation = actionType,
                    environment = envLabel,
                    path = path,
                    details = message,
                    success = false
                ),
                error = report
            )
        }

        return try {
            // run is inline, so each `return fail(...)` inside it exits invoke itself, not just
            // the block.
            val fileUri = run {
                val repoPair = handler.splitPath(path)
                // When splitPath gives (repoPath, fileName), the parent folder is resolved and a
                // new text/plain document is created in it.
                if (repoPair != null) {
                    val (repoPath, fileName) = repoPair
                    val parentUri = handler.resolveDocumentUri(repoPath, environment)
                        ?: return fail("Invalid repository path", "Invalid repository path: $repoPath")
                    handler.createDocument(parentUri, fileName, "text/plain")
                        ?: return fail("Failed to create file", "Failed to create file")
                } else {
                    // Without a split, the whole path is first tried as an existing document, and
                    // creation through splitTail happens only if that lookup gives null.
                    val resolved = handler.resolveDocumentUri(path, environment)
                    if (resolved != null) resolved else {
                        val fallbackPair = handler.splitTail(path)
                        val fallbackEnv = if (fallbackPair != null) {
                            handler.findEnvironmentRoot(environment)
                        } else {
                            null
                        }
                        // The fallback creation runs only when both the tail split and
                        // findEnvironmentRoot(environment) give non-null values.
                        if (fallbackPair != null && fallbackEnv != null) {
                            val parentUri = handler.resolveDocumentUri(fallbackPair.first, environment)
                                ?: return fail(
                                    "Invalid repository path",
                                    "Invalid repository path: ${fallbackPair.first}"
                                )
                            handler.createDocument(parentUri, fallbackPair.second, "text/plain")
                                ?: return fail("Failed to create file", "Failed to create file")
                        } else {
                            // A null from this branch reaches the elvis after run and becomes an
                            // "Invalid repository path" failure.
                            null
                        }
                    }
                }
            } ?: return fail("Invalid repository path", "Invalid repository path: $path")

            // This is the Android documents MIME type for directories, so a path that resolves to
            // a folder is refused before any stream is opened.
            if (handler.getMimeType(fileUri) == "vnd.android.document/directory") {
                return fail("Target is a directory", "Target is a directory: $path")
            }

            // Example: the file holds "abc" and content is "d". Mode "wt" truncates it to "d",
            // while "wa" makes it "abcd".
            val mode = if (append) "wa" else "wt"
            val outputStream = handler.contentResolver.openOutputStream(fileUri, mode)
                ?: return fail("Failed to open uri", "Failed to open uri: $path")

            // use closes the stream even when write throws. toByteArray encodes the content as
            // UTF-8.
            outputStream.use { it.write(content.toByteArray()) }

            // A successful write reports an empty error string.
            ToolResult(
                toolName = tool.name,
                success = true,
                result = ActionReport(
                    operation = actionType,
                    environment = envLabel,
                    path = path,
                    details = "Successfully wrote file: $path",
                    success = true
                ),
                error = ""
            )
        } catch (e: Exception) {
            // Any Exception from lookup, creation, opening or writing ends up here, and its
            // message is copied into both details and error.
            fail("Error writing file: ${e.message}", "Error writing file: ${e.message}")
        }
    }
}
