package com.cylaria.core.tools.creator

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

private class DispatchToolAction(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {
    /**
     * Delegates entirely to creatorTools.dispatchTool; no parameter checks happen here.
     */
    suspend operator fun invoke(): ToolResult = creatorTools.dispatchTool(tool)


}
