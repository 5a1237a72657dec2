/*
 * Always answers the given tool with a failed ToolResult that has an empty text result and a fixed
 * message saying the operation needs the accessibility or debugger version.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class UnsupportedToolLambda2(
    private val uiTools: UiTools,
    private val tool: AITool
) {

    fun invoke(): ToolResult = ToolResult(
        toolName = tool.name,
        success = false,
        result = TextValue(""),
        error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
    )
}
