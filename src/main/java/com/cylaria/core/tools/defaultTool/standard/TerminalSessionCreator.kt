/*
 * Gets or creates a terminal session titled by the tool's "session_name" parameter. It first
 * searches ProcessManager's current terminal state for a session with that exact title and reuses
 * its id; otherwise it asks the manager to create one. Either way the name-to-id pair is written
 * into the shared FileToolContext.sessionIds cache. The third TerminalSession argument is false
 * for a reused session and true for a new one. Failures become success=false results.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.R
import com.cylaria.core.tools.TerminalSession
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.system.ProcessManager
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

/** 执行创建或获取终端会话的逻辑 */
class TerminalSessionCreator(
        private val tool: AITool,
        private val fileToolContext: FileToolContext
) {
    suspend fun execute(): ToolResult {
        return try {
            val sessionName = tool.parameters.find { it.name == "session_name" }?.value
            // A blank name is rejected before ProcessManager is touched.
            if (sessionName == null || sessionName.isBlank()) {
                ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextValue(""),
                        error = fileToolContext.context.getString(R.string.terminal_error_missing_session_name)
                )
            } else {
                val mgr = ProcessManager.getInstance(fileToolContext.context)
                // Case-sensitive match on title; if several sessions share it, the first in list
                // order wins.
                val existingSession = mgr.terminalState.value.sessions.find { it.title == sessionName }

                if (existingSession != null) {
                    // Overwrites any older id cached for this name, e.g. "build"→"a" becomes
                    // "build"→"b" when the live session's id is "b".
                    FileToolContext.sessionIds[sessionName] = existingSession.id
                    ToolResult(
                            toolName = tool.name,
                            success = true,
                            result = TerminalSession(existingSession.id, sessionName, false),
                            error = null
                    )
                } else {
                    // If creation throws, nothing is cached and the catch returns the error.
                    val newSessionId = mgr.createSession(sessionName)
                    FileToolContext.sessionIds[sessionName] = newSessionId
                    ToolResult(
                            toolName = tool.name,
                            success = true,
                            result = TerminalSession(newSessionId, sessionName, true),
                            error = null
                    )
                }
            }
        } catch (e: Exception) {
            // A null exception message is passed to the error string as empty text.
            AppLog.errorWithThrowable("TerminalCommandExecutor", "createorgetsessionwhenoutwrong", e)
            ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = fileToolContext.context.getString(R.string.terminal_error_create_session, e.message ?: "")
            )
        }
    }
}
