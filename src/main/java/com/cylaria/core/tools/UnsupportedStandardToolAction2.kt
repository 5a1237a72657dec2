/*
 * Answers any tool with a failed ToolResult that carries a fixed not-supported message, using only
 * the tool's name.
 */
package com.cylaria.core.tools

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

object UnsupportedStandardToolAction2 {

    suspend fun unsupportedOperation(tool: AITool): ToolResult = ToolResult(
        toolName = tool.name,
        success = false,
        result = TextContent(""),
        error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
    )
}
