/*
 * Dispatches an AITool call to one of nine per-action lambdas according to an integer fixed at
 * construction. Each lambda is built fresh from the stored ChatManagerTool and the incoming tool.
 * It runs under runBlocking on Dispatchers.IO, so invoke blocks its calling thread until the
 * action's ToolResult is ready.
 */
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
        // Selectors 0 to 8 each pick one action. Any other value, including a negative one, goes
        // to ChatManagerFallbackAction, so an unexpected selector never throws here.
        when (selector) {
            0 -> {
                return runBlocking(Dispatchers.IO, ChatManagerSearchLambda(tools, tool))
            }
            1 -> {
                return runBlocking(Dispatchers.IO, ChatManagerToolLambda(tools, tool))
            }
            2 -> {
                return runBlocking(Dispatchers.IO, ChatManagerFileAction(tools, tool))
            }
            3 -> {
                return runBlocking(Dispatchers.IO, ChatManagerInvokeAction(tools, tool))
            }
            4 -> {
                return runBlocking(Dispatchers.IO, ChatManagerToolAction(tools, tool))
            }
            5 -> {
                return runBlocking(Dispatchers.IO, ChatManagerWebAction(tools, tool))
            }
            6 -> {
                return runBlocking(Dispatchers.IO, ChatToolLambda(tools, tool))
            }
            7 -> {
                return runBlocking(Dispatchers.IO, ChatManagerMediaAction(tools, tool))
            }
            8 -> {
                return runBlocking(Dispatchers.IO, ChatManagerToolCall(tools, tool))
            }
            else -> {
                return runBlocking(Dispatchers.IO, ChatManagerFallbackAction(tools, tool))
            }
        }
    }
}
