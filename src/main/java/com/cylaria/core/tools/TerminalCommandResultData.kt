/*
 * Serializable result of a terminal command run in a session. Its text form lists the command,
 * session id and exit code, one per line, then a blank line before the output.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * 终端命令执行结果
 */
@Serializable
data class TerminalCommandResultData(
        val command: String,
        val output: String,
        val exitCode: Int,
        val sessionId: String
) : ToolResultData() {
    override fun toString(): String = buildString {
        appendLine("Terminal Command Execution Result:")
        appendLine("Command: $command")
        appendLine("Session: $sessionId")
        appendLine("Exit Code: $exitCode")
        appendLine("\nOutput:\n$output")
    }
}
