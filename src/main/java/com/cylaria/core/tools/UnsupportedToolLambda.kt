/*
 * Answers any call with a failed ToolResult carrying the tool's name, empty text and a fixed error
 * message, without using uiTools or the runtime scope.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class UnsupportedToolLambda(
    private val uiTools: UiTools,
    private val tool: AITool
) {
    suspend operator fun invoke(runtime: CoroutineScope): ToolResult {
        return ToolResult(
            toolName = tool.name,
            success = false,
            result = TextValue(""),
            error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
        )
    }
}
