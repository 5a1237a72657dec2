/*
 * Holds one AI tool call and, when invoked, passes it unchanged to the file system tools,
 * returning their result.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class FileSystemToolInvoke2(
    private val fileSystemTools: FileSystemTools,
    private val tool: AITool
) {

    suspend fun invoke(): ToolResult {
        return fileSystemTools.executeTool(tool)
    }
}
