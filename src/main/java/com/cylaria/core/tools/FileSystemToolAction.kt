/*
 * Passes a tool call unchanged to FileSystemTools.executeTool and returns whatever result that
 * call produces.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

object FileSystemToolAction {

    // 将工具调用转交给 FileSystemTools
    suspend fun fileSystemTool(fileSystemTools: FileSystemTools, tool: AITool): ToolResult =
        fileSystemTools.executeTool(tool)
}
