/*
 * Adapts tool execution to a plain blocking function from AITool to ToolResult. The kind value
 * chooses which action object is built around the helper and the tool, and that object is then run
 * synchronously on the IO dispatcher.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.HttpClientHelper
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlin.Function1 as UnaryFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ToolInvoker2(val tools: HttpClientHelper, val kind: Int) : UnaryFunction<AITool, ToolResult> {


    override operator fun invoke(tool: AITool): ToolResult {
        // runBlocking blocks the calling thread until the chosen action finishes. Kind 0 selects
        // FirstToolAction, kind 1 selects SecondToolAction, and any other value selects
        // ThirdToolAction.
        return runBlocking(
            Dispatchers.IO,
            when (kind) {
                0 -> {
                    FirstToolAction(
                        tools,
                        tool
                    )
                }

                1 -> {
                    SecondToolAction(
                        tools,
                        tool
                    )
                }

                else -> {
                    ThirdToolAction(
                        tools,
                        tool
                    )
                }
            }
        )
    }
}
