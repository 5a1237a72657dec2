/*
 * Suspending entry point that returns whatever FileSystemTools.executeTool yields for the tool and
 * adds no handling of its own.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

// 交给 FileSystemTools 执行该工具
suspend fun FileSystemToolInvoke(fileSystemTools: FileSystemTools, tool: AITool): ToolResult {
    return fileSystemTools.executeTool(tool)
}
