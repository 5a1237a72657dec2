/*
 * Wraps one AITool request as a suspend function taking a CoroutineScope; both invoke forms pass
 * the tool to ChatManagerTool.execute and return its ToolResult.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

/**
 * 聊天管理工具调用
 */
class ChatManagerToolCall(
    private val chatManagerTool: ChatManagerTool,
    private val tool: AITool
) : suspend (CoroutineScope) -> ToolResult {
    /**
     * Delegates to the no-argument form, so the result does not depend on the scope passed in.
     */
    override suspend fun invoke(scope: CoroutineScope): ToolResult = invoke()

    
    suspend operator fun invoke(): ToolResult {
        return chatManagerTool.execute(tool)
    }
}
