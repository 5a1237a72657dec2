package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class FileSystemToolCall2(private val fileSystemTools: FileSystemTools, private val tool: AITool) {
    /**
     * Suspends until fileSystemTools.executeTool returns for the tool given at construction.
     */
    suspend operator fun invoke(): ToolResult {
        return fileSystemTools.executeTool(tool)
    }
}
