package com.cylaria.core.tools

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/** Registers a tool by name with its description and executor. */
interface AgentToolRouter {
    fun registerTool(name: String, describe: (AITool) -> String, execute: (AITool) -> ToolResult)
}
