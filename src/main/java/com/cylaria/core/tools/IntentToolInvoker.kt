/*
 * Binds an IntentTool to one AITool; invoking the object suspends on execute(tool) and returns its
 * ToolResult.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.IntentTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class IntentToolInvoker(private val intentTool: IntentTool, private val tool: AITool) {
    suspend operator fun invoke(): ToolResult {
        return intentTool.execute(tool)
    }
}
