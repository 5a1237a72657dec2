/*
 * Selects one of twenty-one handlers by the integer fixed at construction and runs it for each
 * AITool passed in. It blocks the calling thread until the ToolResult is ready. Some handlers are
 * objects passed straight to runBlocking as its block, while others are called inside a lambda.
 * Every branch runs on Dispatchers.IO.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

// Runs the tool operation picked by [operation], blocking on the IO dispatcher
internal class ToolOperationRunner(
    private val tools: UiTools,
    private val operation: Int
) : (AITool) -> ToolResult {

    /**
     * Any operation value outside 0 to 19, negative ones included, falls to the else branch.
     * runBlocking holds the calling thread, so calling this from inside a coroutine blocks that
     * coroutine's thread until the tool finishes.
     */
    override fun invoke(tool: AITool): ToolResult = when (operation) {
        0 -> runBlocking(Dispatchers.IO, ToolInvocation0(tools, tool))
        1 -> runBlocking(Dispatchers.IO, ToolInvocation1(tools, tool))
        2 -> runBlocking(Dispatchers.IO) { UnsupportedToolLambda(tools, tool)(this) }
        3 -> runBlocking(Dispatchers.IO) { StandardUnsupportedToolCall(tools, tool)() }
        4 -> runBlocking(Dispatchers.IO, UnsupportedToolLambda3(tools, tool))
        5 -> runBlocking(Dispatchers.IO, UnsupportedOperationLambda(tools, tool))
        6 -> runBlocking(Dispatchers.IO, ToolInvocation6(tools, tool))
        7 -> runBlocking(Dispatchers.IO, ToolInvocation7(tools, tool))
        8 -> runBlocking(Dispatchers.IO, ToolInvocation8(tools, tool))
        9 -> runBlocking(Dispatchers.IO) { UnsupportedToolLambda2(tools, tool).invoke() }
        10 -> runBlocking(Dispatchers.IO) { UnsupportedToolInvoke(tool) }
        11 -> runBlocking(Dispatchers.IO, ToolInvocation11(tools, tool))
        12 -> runBlocking(Dispatchers.IO) { unsupportedStandardToolContinuation(tools, tool) }
        13 -> runBlocking(Dispatchers.IO, ToolInvocation13(tools, tool))
        14 -> runBlocking(Dispatchers.IO) { UnsupportedStandardToolAction2.unsupportedOperation(tool) }
        15 -> runBlocking(Dispatchers.IO) { UiUnsupportedToolInvoke(tools, tool).invoke() }
        16 -> runBlocking(Dispatchers.IO) { unsupportedToolCoroutine(tools, tool) }
        17 -> runBlocking(Dispatchers.IO) { UnsupportedStandardLambda(tools, tool)(this) }
        18 -> runBlocking(Dispatchers.IO) { UnsupportedStandardToolAction(tools, tool) }
        19 -> runBlocking(Dispatchers.IO, ToolInvocation19(tools, tool))
        else -> runBlocking(Dispatchers.IO) { UnsupportedToolAction(tools, tool)() }
    }
}
