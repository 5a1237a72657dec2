/*
 * Wraps one tool in a suspend call that hands it unchanged to creatorTools.executeTool.
 */
package com.cylaria.core.tools.creator

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

internal class ExecuteToolAction(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {
    suspend operator fun invoke(): ToolResult = creatorTools.executeTool(tool)



}
