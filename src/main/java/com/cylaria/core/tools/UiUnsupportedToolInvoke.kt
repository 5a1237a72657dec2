/*
 * Answers UI tool calls that the standard version cannot perform: invoke always returns a failed
 * ToolResult with an empty result and an error naming the accessibility and debugger versions.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class UiUnsupportedToolInvoke(
    private val uiTools: UiTools,
    private val tool: AITool
) {
    
    suspend fun invoke(): ToolResult {
        return ToolResult(
            toolName = tool.name,
            success = false,
            result = StringResultData(""),
            error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
        )
    }
    
}
