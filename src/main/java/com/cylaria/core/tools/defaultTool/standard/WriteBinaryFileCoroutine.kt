/*
 * Decodes base64 content and writes the bytes into a document URI, creating the document first
 * when needed. When splitPath yields a repository URL and a file path, the file is created in that
 * repository. Otherwise an existing document at path is reused, and only if none resolves is the
 * path split into a directory and a name for creation. Each outcome, including a caught decode or
 * I/O exception, is returned as a ToolResult whose report carries envLabel.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.util.Base64
import com.cylaria.core.tools.ActionReport
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

internal suspend fun DocumentToolHandler.writeBinaryFile(base64Content: String, path: String, environment: String?, tool: AITool, envLabel: String): ToolResult {
    return try {
        // Bad base64 throws IllegalArgumentException before any URI is touched, and the catch
        // reports it as a write error.
        val bytes = Base64.decode(base64Content, Base64.DEFAULT)

        // Resolve URI
        val repoParts = splitPath(path)
        val uri =
                if (repoParts != null) {
                    // Each return inside these elvis branches leaves writeBinaryFile at once with
                    // a failed result, so no stream is opened for an unresolved target.
                    val (repoUrl, filePath) = repoParts
                    val repoUri =
                            resolveDocumentUri(repoUrl, environment ?: "")
                                    ?: return ToolResult(
                                            toolName = tool.name,
                                            success = false,
                                            result = ActionReport("write_binary", envLabel, path, "Invalid repository path", false),
                                            error = "Invalid repository path: $repoUrl"
                                    )
                    // No lookup of an existing document happens on this branch; whatever
                    // createDocument returns becomes the target.
                    createDocument(repoUri, filePath, "application/octet-stream")
                            ?: return ToolResult(
                                    toolName = tool.name,
                                    success = false,
                                    result = ActionReport("write_binary", envLabel, path, "Failed to create file", false),
                                    error = "Failed to create file"
                            )
                } else {
                    // A null environment is passed as an empty string throughout, and a document
                    // found here is overwritten in place without creating anything.
                    resolveDocumentUri(path, environment ?: "")
                            ?: run {
                                val (dirPath, fileName) =
                                        splitTail(path)
                                                ?: return ToolResult(
                                                        toolName = tool.name,
                                                        success = false,
                                                        result = ActionReport("write_binary", envLabel, path, "Invalid repository path", false),
                                                        error = "Invalid repository path: $path"
                                                )

                                // The environment root is checked before the directory, so a
                                // missing root reports the whole path as invalid rather than the
                                // directory part.
                                if (findEnvironmentRoot(environment ?: "") == null) {
                                    return ToolResult(
                                            toolName = tool.name,
                                            success = false,
                                            result = ActionReport(
                                                    "write_binary",
                                                    envLabel,
                                                    path,
                                                    "Invalid repository path",
                                                    false
                                            ),
                                            error = "Invalid repository path: $path"
                                    )
                                }

                                val dirUri =
                                        resolveDocumentUri(dirPath, environment ?: "")
                                                ?: return ToolResult(
                                                        toolName = tool.name,
                                                        success = false,
                                                        result = ActionReport("write_binary", envLabel, path, "Invalid repository path", false),
                                                        error = "Invalid repository path: $dirPath"
                                                )

                                // The directory must already resolve; only the final name is
                                // created, and it is typed as generic octet-stream.
                                createDocument(dirUri, fileName, "application/octet-stream")
                                        ?: return ToolResult(
                                                toolName = tool.name,
                                                success = false,
                                                result = ActionReport("write_binary", envLabel, path, "Failed to create file", false),
                                                error = "Failed to create file"
                                        )
                            }
                }

        // Mode wt truncates, so writing 10 bytes over a 100-byte document leaves exactly 10 bytes
        // rather than stale trailing data.
        val stream = contentResolver.openOutputStream(uri, "wt")
        if (stream != null) {
            // use closes the stream even if write throws, and such an exception then reaches the
            // catch below.
            stream.use { it.write(bytes) }
            ToolResult(
                    toolName = tool.name,
                    success = true,
                    result = ActionReport("write_binary", envLabel, path, "Successfully wrote binary to $path", true),
                    error = ""
            )
        } else {
            ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = ActionReport("write_binary", envLabel, path, "Failed to open uri", false),
                    error = "Failed to open uri: $path"
            )
        }
    } catch (e: Exception) {
        // The exception message fills both the report and the error, so an exception without a
        // message shows the text null.
        ToolResult(
                toolName = tool.name,
                success = false,
                result = ActionReport("write_binary", envLabel, path, "Error writing binary file: ${e.message}", false),
                error = "Error writing binary file: ${e.message}"
        )
    }
}
