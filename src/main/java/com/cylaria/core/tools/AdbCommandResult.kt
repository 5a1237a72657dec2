/*
 * Serializable tool output holding an ADB shell command, its captured output and its exit code;
 * toString renders them as a labelled block with the output last.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * ADB shell command execution result
 */
@Serializable
data class AdbCommandResult(
    val command: String,
    val output: String,
    val exitCode: Int
) : ToolOutput() {
    override fun toString(): String {
        return buildString {
            appendLine("ADB Command Execution Result:")
            appendLine("Command: $command")
            appendLine("Exit Code: $exitCode")
            appendLine()
            appendLine("Output:")
            appendLine(output)
        }
    }
}
