package com.cylaria.core.tools

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.flow.Flow

/** Something that runs a tool call: blocking with [execute], or as a stream of results. */
interface ToolSource {
    fun execute(tool: AITool): ToolResult

    fun streamExecution(tool: AITool): Flow<ToolResult>
}
