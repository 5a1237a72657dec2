package com.cylaria.core.tools

import com.cylaria.core.tools.system.AndroidShellExecutor
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * The execute_shell tool: refuses an empty or destructive command ("rm -rf", "format"), then runs
 * it through [AndroidShellExecutor] within timeout_ms (1 s to 5 min, default 30 s).
 */
class ShellToolExecutor : (AITool) -> ToolResult {
    override fun invoke(tool: AITool): ToolResult {
        val command = tool.parameters.find { it.name == "command" }?.value
        if (command.isNullOrBlank()) return ToolResult(tool.name, false, StringResultData(""), "Command parameter is required")
        if (command.contains("rm -rf") || command.contains("format")) {
            return ToolResult(tool.name, false, StringResultData(""), "Potentially dangerous command detected")
        }
        val timeoutMs = tool.parameters.find { it.name == "timeout_ms" }?.value?.toLongOrNull()?.coerceIn(1000L, 300000L) ?: 30000L
        return try {
            val result = runBlocking(Dispatchers.IO) { withTimeout(timeoutMs) { AndroidShellExecutor.executeShellCommand(command) } }
            if (result.success) {
                ToolResult(tool.name, true, AdbCommandResult(command, result.stdout, result.exitCode), null)
            } else {
                val message = if (result.stderr.isNotEmpty()) "${result.stderr.trim()}\n${result.stdout.trim()}".trim() else result.stdout.trim()
                ToolResult(tool.name, false, StringResultData(""), "Command execution failed (exit code: ${result.exitCode}): $message")
            }
        } catch (e: TimeoutCancellationException) {
            ToolResult(tool.name, false, StringResultData(""), "Command timed out after ${timeoutMs}ms")
        } catch (e: Exception) {
            ToolResult(tool.name, false, StringResultData(""), "Command execution failed: ${e.message}")
        }
    }
}
