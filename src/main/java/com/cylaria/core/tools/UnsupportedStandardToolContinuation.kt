/*
 * Answers a tool call with a failed ToolResult carrying the tool's name, an empty StringResultData
 * and an error directing use of the accessibility or debugger version.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

suspend fun unsupportedStandardToolContinuation(uiTools: UiTools, tool: AITool): ToolResult {
    return ToolResult(
        toolName = tool.name,
        success = false,
        result = StringResultData(""),
        error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
    )
}
