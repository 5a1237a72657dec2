/*
 * Logs a failed file binding along with its throwable, then emits one unsuccessful ToolResult into
 * the collector. Both the report and the error carry the exception message.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.core.tools.ActionReport
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ToolResult>.emitFileBindingError(e: Throwable, tool: AITool) {
    AppLog.errorWithThrowable("FileSystemTools", "Error applying file binding", e)
    // Takes the value of the first parameter named path, and falls back to unknown when no such
    // parameter exists.
    val path = tool.parameters.find { it.name == "path" }?.value ?: "unknown"
    emit(
            ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = ActionReport("apply", "android", path, "Error applying file binding: ${e.message}", false),
                    error = "Error applying file binding: ${e.message}"
            )
    )
}
