/*
 * A tool call outcome: a status string, with value and error both optional and null by default.
 */
package com.cylaria.ui.features.agents.genui

data class ToolResult(
    val status: String,
    val value: Any? = null,
    val error: String? = null,
)
