package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

// Runs one of the chat-manager tool actions, chosen by selector, blocking on the IO dispatcher
internal class ToolRunnerFunction(tools: ChatManagerTool, selector: Int) :
    Function1<AITool, ToolResult>
{
    val tools: ChatManagerTool
    val selector: Int
    init {
        this.tools = tools
        this.selector = selector
    }

    override fun invoke(tool: AITool): ToolResult {
        // Selectors 0 to 8 each pick one action; any other value, including negatives, falls
        // through to ChatManagerFallbackAction.
        when (selector) {
            0 -> {
                // runBlocking blocks the calling thread until the action completes, even though
                // the action itself runs on Dispatchers.IO.
                val result = runBlocking(Dispatchers.IO, ChatManagerSearchLambda(tools, tool))
                return result
            }
            1 -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerToolLambda(tools, tool))
                return result
            }
            2 -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerFileAction(tools, tool))
                return result
            }
            3 -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerInvokeAction(tools, tool))
                return result
            }
            4 -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerToolAction(tools, tool))
                return result
            }
            5 -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerWebAction(tools, tool))
                return result
            }
            6 -> {
                val result = runBlocking(Dispatchers.IO, ChatToolLambda(tools, tool))
                return result
            }
            7 -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerMediaAction(tools, tool))
                return result
            }
            8 -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerToolCall(tools, tool))
                return result
            }
            else -> {
                val result = runBlocking(Dispatchers.IO, ChatManagerFallbackAction(tools, tool))
                return result
            }
        }
    }
}
