/*
 * Carries one progress report for a named tool; toString lists all five fields, with priority and
 * level at 0 unless given.
 */
package com.cylaria.core.tools

/**
 * Progress event for tool execution.
 */
data class ToolProgressEvent(
    val toolName: String,
    val progress: Float,
    val message: String,
    val priority: Int = 0,
    val level: Int = 0
) {
    override fun toString(): String {
        return "ToolProgressEvent(toolName=$toolName, progress=$progress, message=$message, priority=$priority, level=$level)"
    }
}
