package com.cylaria.core.tools.creator

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the whole tool call to creatorTools.executeTool and returns its result unchanged.
 */
class CheckToolCoroutine(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {

    suspend operator fun invoke(scope: CoroutineScope): ToolResult
        {

            val result = this.creatorTools.executeTool(
                tool
            )
            return result
        }

}
