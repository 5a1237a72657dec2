package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import com.cylaria.core.tools.ActionReport
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the document at uri; path only labels the report and is not used to find the document.
 */
class DeleteFileCoroutine(
    private val documentToolHandler: DocumentToolHandler,
    private val uri: Uri,
    private val tool: AITool,
    private val envLabel: String,
    private val path: String
) {
    suspend operator fun invoke(scope: CoroutineScope): ToolResult {
        return try {
            // ContentResolver.delete returns the number of rows removed, so zero means the
            // provider deleted nothing and is reported as a failure rather than an exception.
            if (documentToolHandler.contentResolver.delete(uri, null, null) > 0) {
                ToolResult(
                    toolName = tool.name,
                    success = true,
                    report = ActionReport(
                        action = "delete",
                        environment = envLabel,
                        target = path,
                        summary = "Successfully deleted $path",
                        isSuccess = true
                    ),
                    error = ""
                )
            } else {
                ToolResult(
                    toolName = tool.name,
                    success = false,
                    report = ActionReport(
                        action = "delete",
                        environment = envLabel,
                        target = path,
                        summary = "Failed to delete: provider returned 0",
                        isSuccess = false
                    ),
                    error = "Failed to delete: provider returned 0"
                )
            }
        } catch (e: Exception) {
            // Any exception becomes a failed result instead of propagating; a null message prints
            // as "null".
            ToolResult(
                toolName = tool.name,
                success = false,
                report = ActionReport(
                    action = "delete",
                    environment = envLabel,
                    target = path,
                    summary = "Error deleting: ${e.message}",
                    isSuccess = false
                ),
                error = "Error deleting file/directory: ${e.message}"
            )
        }
    }
}
