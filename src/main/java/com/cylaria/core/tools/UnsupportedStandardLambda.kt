/*
 * Produces a fixed failed ToolResult under the tool's name, with an empty text value and an error
 * telling the caller to use the accessibility or debugger version instead.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class UnsupportedStandardLambda(
    private val uiTools: UiTools,
    private val tool: AITool
) {
    suspend operator fun invoke(scope: CoroutineScope): ToolResult {
        return ToolResult(
            toolName = tool.name,
            success = false,
            result = TextValue(""),
            error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
        )
    }
}
