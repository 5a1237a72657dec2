package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.R
import com.cylaria.core.tools.TerminalCommandResultData
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.system.ProcessManager
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Executes shell commands in the terminal.
 *
 * A session id is required.
 *
 * Usage:
 * TerminalCommandTool(tool, toolContext).execute()
 */
class TerminalCommandTool(
    private val tool: AITool,
    private val toolContext: FileToolContext
) {
    /**
     * Exceptions are turned into a failed ToolResult rather than rethrown, so callers always get a
     * result.
     */
    suspend fun execute(): ToolResult {
        try {
            // A missing command becomes an empty string and is still sent to the session.
            val command = tool.parameters.find { it.name == "command" }?.value ?: ""
            val sessionId = tool.parameters.find { it.name == "session_id" }?.value

            // Validate required sessionId
            if (sessionId.isNullOrBlank()) {
                // A blank or missing session id is rejected before the ProcessManager is touched.
                return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error =
                    toolContext.context.getString(R.string.terminal_error_missing_session_id)
                )
            }

            // Final execution timeout handling (default 30 minutes)
            val userTimeoutMs =
                tool.parameters.find { it.name == "timeout_ms" }?.value?.toLongOrNull()
            // A non-numeric timeout_ms falls back to 30 * 60 * 1000 = 1,800,000 ms. withTimeout
            // gives up at once on zero or a negative value.
            val timeoutMs = userTimeoutMs ?: (30 * 60 * 1000L) // 30 minutes

            // [EN] Get process manager singleton
            // [CN] 获取进程管理器单例
            val processManager = ProcessManager.getInstance(context = toolContext.context)

            // [EN] Get all sessions to find target session
            // [CN] 获取所有会话以查找目标会话
            val allSessions = processManager.observeAllSessions.value.sessions

            // [EN] Check if session exists
            // [CN] 检查会话是否存在
            if (!allSessions.any { it.id == sessionId }) {
                // [EN] Session was closed or doesn't exist - drop entries bound to it and return error
                // [CN] 会话已被关闭或不存在 - 移除与其绑定的条目并返回错误
                sessionChoices.entries.removeIf { it.value == sessionId }

                // The error message includes the unknown session id.
                return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error =
                    toolContext.context.getString(
                        R.string.terminal_error_session_not_exist,
                        sessionId
                    )
                )
            }

            // [EN] Execute command via ProcessManager
            // [CN] 通过 ProcessManager 执行命令
            val outputFlow = processManager.executeCommandWithExitCode(
                sessionId = sessionId,
                command = command,
            ) ?: return ToolResult(
                toolName = tool.name,
                success = false,
                result = TextValue(""),
                error =
                toolContext.context.getString(R.string.terminal_error_command_failed)
            )

            // [EN] Collect output with timeout protection
            // [CN] 收集输出并带有超时保护
            val events = mutableListOf<String>()
            // These holders let OutputCollector write results back to this method. The exit code
            // stays 0 until a Completed event sets it.
            val exitCode = Ref.IntRef()
            // Stays false if the flow ends without a Completed event.
            val hasCompleted = Ref.BooleanRef()
            // The timeout is caught here, before the outer catch (Exception), so output collected
            // so far is kept and still returned.
            try {
                withTimeout(timeoutMs) {
                    OutputCollector(outputFlow, events, exitCode, hasCompleted).invoke()
                }
            } catch (e: TimeoutCancellationException) {
                // [EN] Handle timeout - don't throw, just record and continue
                // [CN] 处理超时 - 不抛出异常，仅记录并继续
                AppLog.error(
                    "TerminalCommandExecutor",
                    "Command execution timed out after ${timeoutMs}ms"
                )
                // A timeout is reported as exit code -1, so success below is false even though
                // hasCompleted is true.
                hasCompleted.element = true
                exitCode.element = -1
            }

            // [EN] Log output before creating result
            // [CN] 在创建结果前记录输出
            val rawOutput = events.joinToString("")
            // The full command output is logged at debug level.
            AppLog.debug(
                "TerminalCommandExecutor",
                "Command output collected: '$rawOutput', exitCode: ${exitCode.element}"
            )

            // [EN] Return result with collected output
            // [CN] 返回包含收集输出的结果
            val resultData =
                TerminalCommandResultData(
                    command = command,
                    output = rawOutput,
                    exitCode = exitCode.element,
                    sessionId = sessionId
                )

            // Success needs both a Completed event and exit code 0. A flow that ends without
            // Completed fails even though the exit code is still 0.
            return ToolResult(
                toolName = tool.name,
                success = hasCompleted.element && exitCode.element == 0,
                result = resultData,
                error = null
            )
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "TerminalCommandExecutor",
                "commandwhenoutwrong",
                e
            )
            // A null exception message is shown as an empty string in the error text.
            return ToolResult(
                toolName = tool.name,
                success = false,
                result = TextValue(""),
                error =
                toolContext.context.getString(
                    R.string.terminal_error_execute_command,
                    e.message ?: ""
                )
            )
        }
    }

    companion object {
        // Holds session ids as values; entries pointing to a missing session are dropped.
        val sessionChoices = ConcurrentHashMap<String, String>()
    }
}
