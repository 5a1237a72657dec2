/*
 * A suspending wrapper passes the tool call straight to FileSystemTools and returns its result.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

suspend fun fileSystemToolCoroutine(
    fileSystemTools: FileSystemTools,
    tool: AITool
): ToolResult {
    return fileSystemTools.executeTool(tool)
}
