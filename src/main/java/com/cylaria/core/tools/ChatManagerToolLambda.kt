/*
 * Wraps one AITool as a suspending function of CoroutineScope; invoking it returns the result of
 * ChatManagerTool.execute for the stored tool.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class ChatManagerToolLambda(
    private val chatManagerTool: ChatManagerTool,
    private val tool: AITool
) : suspend (CoroutineScope) -> ToolResult {
    override suspend operator fun invoke(scope: CoroutineScope): ToolResult {
        return chatManagerTool.execute(tool)
    }
}
