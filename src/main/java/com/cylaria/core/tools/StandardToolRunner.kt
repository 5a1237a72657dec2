/*
 * Adapts a FileSystemTools delegate to ToolSource, offering the delegate's invoke either as a
 * one-item flow or as a blocking call.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

/** 标准工具处理器 */
class StandardToolRunner(private val delegate: FileSystemTools) : ToolSource {

    override fun streamExecution(tool: AITool): Flow<ToolResult> {
        // A cold flow: the delegate runs on each collection. An exception from it becomes a failed
        // ToolResult carrying the exception's message.
        return flow {
            val result = delegate.invoke(tool)
            emit(result)
        }
            .catch { error ->
                emit(
                    ToolResult(
                        tool.name,
                        false,
                        StringResultData(""),
                        "执行工具时发生错误: ${error.message}"
                    )
                )
            }
    }

    /**
     * Blocks the calling thread and, unlike streamExecution, lets exceptions reach the caller.
     */
    override fun execute(tool: AITool): ToolResult = runBlocking {
        delegate.invoke(tool)
    }
}
