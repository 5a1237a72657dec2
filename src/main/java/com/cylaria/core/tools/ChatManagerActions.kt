package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

/**
 * The chat-manager actions that [ToolRunnerFunction] picks by selector. Each runs its tool through
 * [ChatManagerTool.execute], which dispatches on the tool's name.
 */
open class ChatManagerAction(private val tools: ChatManagerTool, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.execute(tool)
}

class ChatManagerSearchLambda(tools: ChatManagerTool, tool: AITool) : ChatManagerAction(tools, tool)
class ChatManagerFileAction(tools: ChatManagerTool, tool: AITool) : ChatManagerAction(tools, tool)
class ChatManagerWebAction(tools: ChatManagerTool, tool: AITool) : ChatManagerAction(tools, tool)
class ChatManagerMediaAction(tools: ChatManagerTool, tool: AITool) : ChatManagerAction(tools, tool)
class ChatManagerFallbackAction(tools: ChatManagerTool, tool: AITool) : ChatManagerAction(tools, tool)

/** [chatManagerInvokeAction] as the action of selector 3. */
class ChatManagerInvokeAction(private val tools: ChatManagerTool, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.chatManagerInvokeAction(tool)
}
