/*
 * Binds a FileSystemTools instance to one AITool so the call can run later with no arguments;
 * invoking it returns executeTool's result.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * 文件系统工具调用
 */
class FileSystemToolCall(
    private val fileSystemTools: FileSystemTools,
    private val tool: AITool
) {
    
    suspend operator fun invoke(): ToolResult {
        return fileSystemTools.executeTool(tool)
    }
}
