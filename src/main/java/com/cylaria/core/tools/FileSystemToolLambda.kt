package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class FileSystemToolLambda(
    private val fileSystemTools: FileSystemTools,
    private val tool: AITool
) {
    /**
     * The whole call goes to fileSystemTools.executeTool; the runtime scope is not passed on.
     */
    suspend operator fun invoke(runtime: CoroutineScope): ToolResult = fileSystemTools.executeTool(tool)
}
