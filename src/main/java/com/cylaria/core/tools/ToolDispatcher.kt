/*
 * Function object that maps an AITool to a ToolResult by picking one SystemOperationTools action
 * from the index fixed at construction. Each call blocks its thread inside runBlocking on
 * Dispatchers.IO until the chosen suspend action finishes.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.SystemOperationTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ToolDispatcher(private val tools: SystemOperationTools, private val index: Int) : (AITool) -> ToolResult {

    override fun invoke(tool: AITool): ToolResult {
        val tools = this.tools
        return runBlocking(Dispatchers.IO) {
            // Indexes 0 to 6 pick a fixed action; any other index, including negatives, falls
            // through to DefaultToolLambda.
            when(this@ToolDispatcher.index) {
                0 -> ToastToolLambda(tools, tool).invoke()
                1 -> ShowNotificationLambda(tools, tool).invoke()
                2 -> OpenUrlLambda(tools, tool).invoke()
                3 -> SwitchStateLambda(tools, tool).invoke()
                4 -> VibrateLambda(tools, tool).invoke()
                5 -> StartAppAction.startApp(tools, tool)
                6 -> StopAppToolInvoke(tools, tool).invoke()
                else -> DefaultToolLambda(tools, tool).invoke()
            }
        }
    }
}
