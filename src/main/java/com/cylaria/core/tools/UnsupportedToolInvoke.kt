/*
 * Answers any tool call with a failed ToolResult that carries the tool's name, an empty string
 * result and a fixed error message.
 */
package com.cylaria.core.tools

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

// 标准版不支持的操作，返回失败结果
suspend fun UnsupportedToolInvoke(tool: AITool): ToolResult {
    return ToolResult(
        toolName = tool.name,
        success = false,
        result = StringResultData(""),
        error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
    )
}
