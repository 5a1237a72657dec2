/*
 * Rejects a tool call in the standard version by always returning a failed ToolResult with the
 * tool's name, empty string data and a fixed message.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * 标准版不支持的操作，返回错误结果
 */
suspend fun UnsupportedStandardToolAction(uiTools: UiTools, tool: AITool): ToolResult {
	return ToolResult(
		tool.name,
		false,
		StringResultData(""),
		"This operation is not supported in the standard version. Please use the accessibility or debugger version."
	)
}
