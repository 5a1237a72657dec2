package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.DownloadStateUpdater
import com.cylaria.core.tools.defaultTool.standard.emitFileBindingError
import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last

class FileSystemToolLambda4(
    private val fileSystemTools: FileSystemTools,
    private val tool: AITool
) {
    suspend operator fun invoke(scope: CoroutineScope): ToolResult {
        // Exceptions from the apply step go to emitFileBindingError, which runs inside
        // catch and so can emit a result in their place.
        val flow = flow<ToolResult> {
            DownloadStateUpdater(tool, fileSystemTools).invoke(this)
        }.catch { e ->
            emitFileBindingError(e, tool)
        }
        // last() returns the final emitted result and throws NoSuchElementException if the flow
        // emits nothing.
        return flow.last()
    }
}
