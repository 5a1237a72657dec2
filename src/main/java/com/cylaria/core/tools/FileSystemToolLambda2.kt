/*
 * Holds a FileSystemTools instance and an AITool. When invoked, it suspends on executeTool for
 * that tool and returns the resulting ToolResult.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class FileSystemToolLambda2(
    private val fileSystemTools: FileSystemTools,
    private val tool: AITool
) {

    suspend fun invoke(): ToolResult = fileSystemTools.executeTool(tool)
}
