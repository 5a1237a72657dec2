/*
 * Whatever the tool, the result is a failed ToolResult that carries the tool's name, an empty
 * value and an error pointing to other versions.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * Unsupported tool implementation
 */
suspend fun unsupportedToolCoroutine(
    uiTools: UiTools,
    tool: AITool
): ToolResult {
    // No tool is run here, and success is always false.
    return ToolResult(
        toolName = tool.name,
        success = false,
        result = Value(""),
        error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
    )
}
