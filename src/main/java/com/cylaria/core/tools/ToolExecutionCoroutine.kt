/*
 * Wraps a FileSystemTools instance and one AITool as a suspend function value. When invoked, it
 * runs executeTool on that tool and ignores the scope it is given.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

internal class ToolExecutionCoroutine(
    private val fileSystemTools: FileSystemTools,
    private val tool: AITool
) : suspend (CoroutineScope) -> ToolResult {

    override suspend fun invoke(scope: CoroutineScope): ToolResult =
        fileSystemTools.executeTool(tool)
}
