/*
 * Suspend function object that, when invoked in a coroutine, returns the result of
 * FileSystemTools.copyFile for the tool given at construction.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class FileSystemToolLambda3(private val fileSystemTools: FileSystemTools, private val tool: AITool) :
        suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        return fileSystemTools.copyFile(tool)
    }
}
