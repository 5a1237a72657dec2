/*
 * Closes the terminal session named by the tool's "session_id" parameter through the shared
 * ProcessManager, then drops every cached name-to-id entry in FileToolContext.sessionIds whose
 * value is that id. Each outcome comes back as a ToolResult: a missing or blank id, or any thrown
 * exception, gives success=false with a localized error.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.R
import com.cylaria.core.tools.TextResult
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.system.ProcessManager
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

/** 执行关闭终端会话的逻辑 */
class TerminalSessionCloser(
        private val tool: AITool,
        private val fileToolContext: FileToolContext
) {
    suspend fun execute(): ToolResult {
        // Read before the try so the catch message can still include it; null when the parameter
        // is absent.
        val sessionId = tool.parameters.find { it.name == "session_id" }?.value
        return try {
            // A blank id such as "  " is rejected before ProcessManager is touched.
            if (sessionId == null || sessionId.isBlank()) {
                ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextValue(""),
                        error = fileToolContext.context.getString(R.string.terminal_error_missing_session_id)
                )
            } else {
                val mgr = ProcessManager.getInstance(fileToolContext.context)
                // If this throws, the cache cleanup below is skipped and the catch reports the
                // failure.
                mgr.closeSession(sessionId)

                // Remove from cached session IDs
                FileToolContext.sessionIds.entries.removeIf { it.value == sessionId }

                ToolResult(
                        toolName = tool.name,
                        success = true,
                        result = TextResult(sessionId, fileToolContext.context.getString(R.string.terminal_session_closed, sessionId)),
                        error = null
                )
            }
        } catch (e: Exception) {
            // A null exception message is shown as an empty string.
            AppLog.errorWithThrowable("TerminalCommandExecutor", "offsessionwhenoutwrong", e)
            ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = fileToolContext.context.getString(R.string.terminal_error_close_session, sessionId, e.message ?: "")
            )
        }
    }

    companion object {
        /** Whether a cached session entry holds [value], the session id being closed. */
        @JvmStatic
        fun matchesEntryValue(value: String, entry: Map.Entry<*, *>): Boolean = entry.value == value
    }
}
