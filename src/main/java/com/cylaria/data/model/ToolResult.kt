package com.cylaria.data.model

import com.cylaria.core.tools.ToolResultData

/** What one tool call returned: the tool, whether it worked, its data and an error text. */
data class ToolResult(
    val toolName: String,
    val success: Boolean,
    val result: ToolResultData,
    val error: String? = null
)
