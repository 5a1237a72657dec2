package com.cylaria.data.model

import com.cylaria.core.tools.ToolResultData

/**
 * The outcome of one tool call: the tool's name, whether it succeeded, its result data (whose
 * toString() is the text handed back to the model) and an error message when it failed.
 */
data class ToolResult(
    val toolName: String,
    val success: Boolean,
    val result: ToolResultData,
    val error: String? = null
) {
    /** The result data under the name the workspace callers read. */
    val output: ToolResultData get() = result
}
