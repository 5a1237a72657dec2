/*
 * Binds FileSystemTools to one AITool; invoking the object suspends on executeTool(tool) and
 * returns its ToolResult.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class FileSystemToolInvoker(private val fileSystemTools: FileSystemTools, private val tool: AITool) {
    suspend operator fun invoke(): ToolResult {
        return fileSystemTools.executeTool(tool)
    }
}
