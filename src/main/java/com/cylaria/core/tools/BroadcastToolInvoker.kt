/*
 * Binds a BroadcastTool to one AITool; invoking the object suspends on execute(tool) and returns
 * its ToolResult.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.BroadcastTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class BroadcastToolInvoker(private val sendBroadcastTool: BroadcastTool, private val tool: AITool) {
    suspend operator fun invoke(): ToolResult {
        return sendBroadcastTool.execute(tool)
    }
}
