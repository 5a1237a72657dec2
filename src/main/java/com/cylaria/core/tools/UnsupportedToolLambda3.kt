/*
 * Answers a request for a UI operation with a fixed failure. Invoking it returns a failed
 * ToolResult that carries the requested tool's name, an empty TextContent and a set error message,
 * whatever the scope or tool holds.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

internal class UnsupportedToolLambda3(uiTools: UiTools, tool: AITool) : suspend (CoroutineScope) -> ToolResult {

    private val uiTools: UiTools
    private val tool: AITool
    init {
        this.uiTools = uiTools
        this.tool = tool
    }

    // The standard version cannot perform this UI operation, so it always reports failure
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        return ToolResult(toolName = tool.name, success = false, result = TextContent(""), error = "This operation is not supported in the standard version. Please use the accessibility or debugger version.")
    }
}
