/*
 * Suspend function object that, for any tool, returns a ToolResult built from the tool's name,
 * false, an empty StringResultData and a fixed message that names the accessibility or debugger
 * version as required.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class UnsupportedOperationLambda(private val uiTools: UiTools, private val tool: AITool) :
        suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        return ToolResult(
            tool.name,
            false,
            StringResultData(""),
            "This operation is not supported in the standard version. Please use the accessibility or debugger version."
        )
    }
}
