package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

class ChatToolLambda(
    private val chatManagerTool: ChatManagerTool,
    private val tool: AITool
) : suspend (CoroutineScope) -> ToolResult {
    /**
     * The whole call goes to chatManagerTool.execute; the runtime scope is not passed on.
     */
    override suspend operator fun invoke(runtime: CoroutineScope): ToolResult = chatManagerTool.execute(tool)
}
