/*
 * Handles tools that the standard build cannot run: invoking it executes nothing and returns a
 * failed ToolResult carrying the tool's name and an explanatory error.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * 标准版不支持的工具调用
 * 用于处理在标准版中不可用的工具调用
 */
class StandardUnsupportedToolCall(
    private val uiTools: UiTools,
    private val tool: AITool
) {
    
    /**
     * 处理不支持的工具调用，返回错误信息
     */
    suspend operator fun invoke(): ToolResult {
        // result holds an empty string rather than null.
        return ToolResult(
            toolName = tool.name,
            success = false,
            result = StringResultData(""),
            error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
        )
    }
}
