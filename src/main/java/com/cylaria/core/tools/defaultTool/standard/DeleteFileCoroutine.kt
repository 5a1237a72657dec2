/*
 * Deletes one document through the content resolver and turns the outcome into a ToolResult
 * carrying an ActionReport for the same environment label and path. The invoke operator runs a
 * single delete call. A positive row count means success, a zero count means failure, and a thrown
 * exception is caught and reported as failure rather than propagated.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import com.cylaria.core.tools.ActionReport
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class DeleteFileCoroutine(
    private val documentToolHandler: DocumentToolHandler,
    private val uri: Uri,
    private val tool: AITool,
    private val envLabel: String,
    private val path: String
) {
    suspend operator fun invoke(scope: CoroutineScope): ToolResult {
        return try {
            // delete returns the number of rows removed, so any result above zero (for example 1)
            // is treated as success.
            if (documentToolHandler.contentResolver.delete(uri, null, null) > 0) {
                ToolResult(
                    toolName = tool.name,
                    success = true,
                    result = ActionReport(
                        operation = "delete",
                        environment = envLabel,
                        path = path,
                        details = "Successfully deleted $path",
                        success = true
                    ),
                    error = ""
                )
            } else {
                // Reached when the provider reports no rows removed. The same message goes into
                // both details and error.
                ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = ActionReport(
                        operation = "delete",
                        environment = envLabel,
                        path = path,
                        details = "Failed to delete: provider returned 0",
                        success = false
                    ),
                    error = "Failed to delete: provider returned 0"
                )
            }
        } catch (e: Exception) {
            // Any Exception from the resolver becomes a failed result. Its message appears in
            // details and, with a longer prefix, in error.
            ToolResult(
                toolName = tool.name,
                success = false,
                result = ActionReport(
                    operation = "delete",
                    environment = envLabel,
                    path = path,
                    details = "Error deleting: ${e.message}",
                    success = false
                ),
                error = "Error deleting file/directory: ${e.message}"
            )
        }
    }
}
