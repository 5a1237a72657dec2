/*
 * Adapts ChatManagerTool.execute to a suspend function type taking a CoroutineScope, so it can sit
 * among such lambdas; the scope argument is ignored and the call goes straight to execute.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

/**
 * Variant class for chat manager tools
 */
internal class ChatManagerToolAction(private val chatManagerTool: ChatManagerTool, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = invoke()

    suspend fun invoke(): ToolResult {
        return chatManagerTool.execute(tool)
    }
}
