/*
 * Maps a fixed integer index to one behaviour of a single function object. Most indexes turn a
 * tool call's parameters into a localized description string using Android string resources.
 * Indexes 6, 10, 11, 15, 16, 17 and 19 instead run the tool and return its result. The index is
 * set at construction, so an instance always takes the same branch, and callers must pass the
 * argument type that branch casts to. Index 16 validates a shell command, runs it in an existing
 * terminal session when one is found, and otherwise runs it through AndroidShellExecutor.
 */
package com.cylaria.api.chat.library

import android.content.Context
import com.cylaria.R
import com.cylaria.api.chat.brain.ledger.LedgerLambda
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.tools.AdbCommandResult
import com.cylaria.core.tools.DisplayTool
import com.cylaria.core.tools.StringResultData
import com.cylaria.core.tools.defaultTool.standard.BroadcastTool
import com.cylaria.core.tools.defaultTool.standard.FfmpegTool
import com.cylaria.core.tools.defaultTool.standard.IntentTool
import com.cylaria.core.tools.defaultTool.standard.StandardTool
import com.cylaria.core.tools.mcp.McpCallbackHandler
import com.cylaria.core.tools.mcp.McpManager
import com.cylaria.core.tools.system.AndroidShellExecutor
import com.cylaria.core.tools.system.ProcessManager
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.data.model.ValidationResult
import com.cylaria.terminal.CommandExecutionEvent
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * 为工具生成描述文本，或执行工具调用；index 决定具体分支。
 */
class ToolDescriber(private val context: Context, private val index: Int) : (Any?) -> Any? {

    /**
     * Picks a branch by the constructor's index alone and casts the argument unchecked to the type
     * that branch expects: MatchResult for 0, MediaCategory for 1, and AITool for the tool
     * branches, so a mismatched argument throws ClassCastException. Branches 3, 18, 21, 22, 23, 26
     * and the fallback ignore the argument entirely.
     */
    override fun invoke(toolCall: Any?): Any {
        // Any index outside 0 to 28, negatives included, reaches the final else and yields the
        // close-all-virtual-displays description.
        return when (index) {
            0 -> {
                // groupValues[1] is the first capture group, so a pattern with no groups makes
                // this branch throw, while an optional group that did not match gives an empty
                // token.
                val token = (toolCall as MatchResult).groupValues[1]
                context.getString(R.string.problem_library_tool_result_pruned, token)
            }
            1 -> {
                (toolCall as MediaCategory).let { c ->
                    val ids = MediaCatalog.listToolNames(context, c)
                    // With no tool names for the category, the line reads "<category name>: not
                    // configured". Otherwise each name is passed through LedgerLambda(29) and the
                    // results are joined with ", ".
                    if (ids.isEmpty()) {
                        "${c.name}: not configured"
                    } else {
                        "${c.name}: ${ids.joinToString(", ", transform = LedgerLambda(29))}"
                    }
                }
            }
            // A missing command parameter is described as an empty string rather than failing. The
            // same look-up-by-name-with-default pattern recurs in the description branches below.
            2 -> (toolCall as AITool).let { tool -> val command = tool.parameters.find { it.name == "command" }?.value ?: "" ; context.getString(com.cylaria.R.string.toolreg_ffmpeg_execute_desc, command) }
            3 -> {
                context.getString(com.cylaria.R.string.toolreg_ffmpeg_info_desc)
            }
            4 -> (toolCall as AITool).let { tool ->
        val inputPath = tool.parameters.find { it.name == "input_path" }?.value ?: ""
        val outputPath = tool.parameters.find { it.name == "output_path" }?.value ?: ""
        // Either path defaults to an empty string when absent, so the description is still
        // produced with blanks in place of the paths.
        context.getString(com.cylaria.R.string.toolreg_ffmpeg_convert_desc, inputPath, outputPath)
    }
            5 -> (toolCall as AITool).let { tool ->
        val text = tool.parameters.find { it.name == "text" }?.value ?: ""
        // Only text longer than 30 characters is cut. For example, 45 characters become the first
        // 30 plus "...", 33 characters in all, while exactly 30 are shown unchanged.
        val preview = if (text.length > 30) text.take(30) + "..." else text
        context.getString(com.cylaria.R.string.toolreg_text_to_speech_desc, preview)
    }
            6 -> {
                val tool = toolCall as AITool
                // A new FfmpegTool is built for every call, and runBlocking on Dispatchers.IO
                // holds the calling thread until its suspending invoke returns. That result
                // becomes the branch's value.
                val executor = FfmpegTool(context)
                runBlocking(Dispatchers.IO) { executor.invoke(tool) }
            }
            7 -> (toolCall as AITool).let { tool -> val expression = tool.parameters.find { it.name == "expression" }?.value ?: ""; context.getString(com.cylaria.R.string.toolreg_calculate_desc, expression) }
            8 -> (toolCall as AITool).let { tool -> val command = tool.parameters.find { it.name == "command" }?.value ?: ""; context.getString(com.cylaria.R.string.toolreg_execute_shell_desc, command) }
            // Without a language_code parameter, the description uses "zh-CN".
            9 -> (toolCall as AITool).let { tool -> val languageCode = tool.parameters.find { it.name == "language_code" }?.value ?: "zh-CN"; context.getString(com.cylaria.R.string.toolreg_speech_to_text_desc, languageCode) }
            10 -> {
                val tool = toolCall as AITool
                // Same blocking pattern as the FFmpeg branch: a new StandardTool per call, with
                // the caller's thread held until it finishes.
                val executor = StandardTool(context)
                runBlocking(Dispatchers.IO) { executor.invoke(tool) }
            }
            11 -> {
                val tool = toolCall as AITool
                val mcpManager = McpManager.getInstance(context)
                val handler = McpCallbackHandler(context, mcpManager)
                // The handler is created fresh each call around the McpManager singleton, and its
                // execute result is returned directly without runBlocking.
                handler.execute(tool)
            }
            12 -> (toolCall as AITool).let { tool ->
        val durationMs = tool.parameters.find { it.name == "duration_ms" }?.value?.toIntOrNull() ?: 1000
        // A duration_ms that is missing or not an integer is described as 1000, so "abc" and an
        // absent value read the same.
        context.getString(com.cylaria.R.string.toolreg_sleep_desc, durationMs)
    }
            13 -> (toolCall as AITool).let { tool ->
        val command = tool.parameters.find { it.name == "command" }?.value ?: ""
        val sessionId = tool.parameters.find { it.name == "session_id" }?.value ?: ""
        // The format arguments are session first, then command.
        context.getString(com.cylaria.R.string.toolreg_execute_in_terminal_session_desc, sessionId, command)
    }
            14 -> (toolCall as AITool).let { tool ->
        val action = tool.parameters.find { it.name == "action" }?.value
        val packageName = tool.parameters.find { it.name == "package" }?.value
        val component = tool.parameters.find { it.name == "component" }?.value
        val intentType = tool.parameters.find { it.name == "type" }?.value ?: "activity"
        
        // Order sets priority: a non-blank component wins even when action and package are also
        // given. Action plus package comes next, then action alone. A package with no action falls
        // through to the generic description, and the type always defaults to "activity".
        when {
            !component.isNullOrBlank() -> context.getString(com.cylaria.R.string.toolreg_execute_intent_component_desc, component, intentType)
            !packageName.isNullOrBlank() && !action.isNullOrBlank() -> context.getString(com.cylaria.R.string.toolreg_execute_intent_action_package_desc, action, packageName, intentType)
            !action.isNullOrBlank() -> context.getString(com.cylaria.R.string.toolreg_execute_intent_action_desc, action, intentType)
            else -> context.getString(com.cylaria.R.string.toolreg_execute_android_intent_desc, intentType)
        }
    }
            15 -> {
                val tool = toolCall as AITool
                // New IntentTool per call, run to completion on Dispatchers.IO while the calling
                // thread blocks.
                val executor = IntentTool(context)
                runBlocking(Dispatchers.IO) { executor.invoke(tool) }
            }
            16 -> (toolCall as AITool).let { tool ->
                val toolName = tool.name
                
                val command = tool.parameters.find { it.name == "command" }?.value
                val sessionId = tool.parameters.find { it.name == "session_id" }?.value
                // Validation runs before any session lookup. Both failing cases depend only on a
                // blank command, with the message differing by whether session_id was supplied.
                val validationResult = when {
                     command.isNullOrBlank() && sessionId.isNullOrBlank() -> ValidationResult(false, "Command parameter is required")
                     command.isNullOrBlank() && !sessionId.isNullOrBlank() -> ValidationResult(false, "Command parameter is required when session_id is provided")
                 
                     // This is a plain substring test on the whole command, so any text containing
                     // "format", such as "reformat", is refused just like "rm -rf".
                     command?.contains("rm -rf") == true || command?.contains("format") == true -> 
                           ValidationResult(false, "Potentially dangerous command detected")
                     else -> ValidationResult()
                }
                
                // Validation failures report the tool's own name, whereas the terminal-session
                // results below always report "execute_shell".
                if (!validationResult.valid) {
                    return@let ToolResult(
                        toolName = toolName, 
                        success = false, 
                        result = StringResultData(""), 
                        error = validationResult.message
                    )
                }
                
                val commandText = command ?: ""
                val suppliedSessionId = sessionId
                val timeoutMsStr = tool.parameters.find { it.name == "timeout_ms" }?.value
                // timeout_ms is clamped to 1000 to 300000 ms, so "500" becomes 1000 and "999999"
                // becomes 300000. A missing or non-numeric value gives 30000.
                val timeoutMs: Long = timeoutMsStr?.toLongOrNull()?.let { value -> value.coerceIn(1000L, 300000L) } ?: 30000L
                
                // Use terminal for ADB commands
                // If session ID is provided, try to use it; otherwise use the first available session
                val activeSessionId = if (!suppliedSessionId.isNullOrBlank()) {
                    suppliedSessionId
                } else {
                    // Without a supplied session_id, the first session in ProcessManager's current
                    // state is used. If there are none, or the lookup throws (which is logged),
                    // activeSessionId is null and the direct shell fallback runs.
                    try {
                        val available = ProcessManager.getInstance(context).sessionState.value.sessions
                        available.firstOrNull()?.id // 使用第一个可用会话
                    } catch (e: Exception) {
                        AppLog.errorWithThrowable(
                            "ADBToolExecutor",
                            "Failed to get or create terminal session",
                            e
                        )
                        null
                    }
                }
                
                // Every path in this block returns from the let, so the fallback below runs only
                // when no session id was resolved.
                if (activeSessionId != null) {
                    // Execute in existing terminal session
                    return@let try {
                        val terminalManager = ProcessManager.getInstance(context)
                        
                        // Verify session exists
                        val availableSessions = terminalManager.sessionState.value.sessions
                        // A supplied session_id is checked against the live session list, and an
                        // unknown id fails here without falling back to direct execution.
                        val targetSession = availableSessions.firstOrNull { it.id == activeSessionId }
                        
                        if (targetSession == null) {
                            return@let ToolResult(
                                toolName = "execute_shell",
                                success = false,
                                result = StringResultData(""),
                                error = "Terminal session not found: $activeSessionId"
                            )
                        }
                        
                        // channelFlow is cold: executeCommand is not called until the flow is
                        // collected under the timeout below, and each CommandExecutionEvent is
                        // relayed unchanged.
                        val terminalEvents: Flow<CommandExecutionEvent>? = channelFlow {
                            terminalManager.executeCommand(activeSessionId, commandText).collect { send(it) }
                        }
                        if (terminalEvents == null) {
                            return@let ToolResult(
                                toolName = "execute_shell",
                                success = false,
                                result = StringResultData(""),
                                error = "Failed to start command execution"
                            )
                        }

                        // Chunks gathered before a timeout are kept, so a timed-out command still
                        // returns its partial output.
                        val outputBuilder = mutableListOf<String>()
                        var isTimeout = false
                        
                        // 收集 输出
                        try {
                            runBlocking {
                                // runBlocking holds the calling thread for up to timeoutMs. When
                                // the limit passes, withTimeout cancels collection and its
                                // TimeoutCancellationException escapes runBlocking to the catch
                                // below.
                                withTimeout(timeoutMs) {
                                    terminalEvents.collect { event -> outputBuilder.add(event.outputChunk) }
                                }
                            }
                        } catch (e: TimeoutCancellationException) {
                            AppLog.error("ADBToolExecutor", "Command execution timed out after ${timeoutMs}ms")
                            // A timeout marks the result unsuccessful with exit code -1. Without a
                            // timeout, the exit code is set to 0 whatever the command produced,
                            // since no exit status is read from the events.
                            isTimeout = true
                        }
                        
                        // Chunks are concatenated with no separator, so any line breaks come only
                        // from the chunks themselves.
                        val allOutput = outputBuilder.joinToString("")
                        
                        // 返回 结果
                        ToolResult(
                            toolName = "execute_shell",
                            success = !isTimeout,
                            result = AdbCommandResult(
                                command = commandText,
                                output = allOutput,
                                exitCode = if (isTimeout) -1 else 0,
                            ),
                            error = null
                        )
                    } catch (e: Exception) {
                        // Any other exception from the lookup or collection becomes a failed
                        // result carrying the exception message instead of propagating.
                        ToolResult(
                            toolName = "execute_shell",
                            success = false,
                            result = StringResultData(""),
                            error = "Terminal execution failed: ${e.message}"
                        )
                    }
                }
                
                // 回退: run the ADB command directly if no terminal session available
                try {
                    // Direct path, taken only when no terminal session was resolved; runBlocking
                    // waits for the shell call on the current thread.
                    val result = runBlocking { AndroidShellExecutor.executeShellCommand(commandText) }
                    
                    if (result.success) {
                        ToolResult(
                            toolName = toolName,
                            success = true,
                            result = AdbCommandResult(commandText, result.output, result.exitCode),
                            error = null
                        )
                    } else {
                        // When error text exists, it is joined to the output, each trimmed, with a
                        // newline. For example, error "denied " and output "" give "denied\n".
                        // Otherwise only the trimmed output is reported.
                        val errorMessage = if (result.error.isNotEmpty()) {
                            "${result.error.trim()}\n${result.output.trim()}"
                        } else {
                            result.output.trim()
                        }
                        ToolResult(
                            toolName = toolName,
                            success = false,
                            result = StringResultData(""),
                            error = "ADB command execution failed (exit code: ${result.exitCode}): $errorMessage"
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions from the direct path are logged and turned into a failed result,
                    // so this branch returns a ToolResult rather than throwing.
                    AppLog.errorWithThrowable(
                        "ADBToolExecutor",
                        "Error executing ADB command",
                        e
                    )
                    ToolResult(
                        toolName = toolName,
                        success = false,
                        result = StringResultData(""),
                        error = "ADB command execution failed: ${e.message}"
                    )
                }
            }
            17 -> {
                val tool = toolCall as AITool
                val executor = BroadcastTool(context)
                // New BroadcastTool per call, run on Dispatchers.IO with the caller's thread
                // blocked until it returns.
                runBlocking(Dispatchers.IO) { executor.invoke(tool) }
            }
            18 -> context.getString(com.cylaria.R.string.toolreg_device_info_desc)
            19 -> {
                val tool = toolCall as AITool
                // DisplayTool is constructed with 1 and the context, and execute runs
                // synchronously on the calling thread.
                val displayTool = DisplayTool(1, context)
                displayTool.execute(tool)
            }
            // The question is cut to its first 120 characters before formatting, and a missing
            // question gives an empty string.
            20 -> (toolCall as AITool).let { tool -> val q = tool.parameters.find { it.name == "question" }?.value ?: ""; context.getString(com.cylaria.R.string.toolreg_clarify_desc, q.take(120)) }
            21 -> context.getString(com.cylaria.R.string.toolreg_request_approval_desc)
            22 -> context.getString(com.cylaria.R.string.toolreg_provide_approval_desc)
            23 -> context.getString(com.cylaria.R.string.toolreg_list_pending_approvals_desc)
            // The task description is cut to 120 characters, as in the clarify branch.
            24 -> (toolCall as AITool).let { tool -> val task = tool.parameters.find { it.name == "task_description" }?.value ?: ""; context.getString(com.cylaria.R.string.toolreg_delegate_subagent_desc, task.take(120)) }
            25 -> (toolCall as AITool).let { tool -> val nm = tool.parameters.find { it.name == "name" }?.value ?: ""; context.getString(com.cylaria.R.string.toolreg_create_bot_desc, nm) }
            26 -> context.getString(com.cylaria.R.string.toolreg_list_bots_desc)
            27 -> (toolCall as AITool).let { tool -> val id = tool.parameters.find { it.name == "bot_id" }?.value ?: ""; context.getString(com.cylaria.R.string.toolreg_get_bot_desc, id) }
            // A missing bot_id is formatted as an empty string, exactly as in the get-bot branch
            // above.
            28 -> (toolCall as AITool).let { tool -> val id = tool.parameters.find { it.name == "bot_id" }?.value ?: ""; context.getString(com.cylaria.R.string.toolreg_trigger_bot_desc, id) }
            else -> context.getString(com.cylaria.R.string.toolreg_close_all_virtual_displays_desc)
        }
    }
}
