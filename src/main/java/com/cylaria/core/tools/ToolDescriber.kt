package com.cylaria.core.tools

import com.cylaria.data.model.AITool

/** The one-line description of a tool call, by index: 29 browse_mcps (McpUtils.convert). */
class ToolDescriber(private val index: Int) : (AITool) -> String {
    override fun invoke(tool: AITool): String = when (index) {
        29 -> "Browse MCP servers " + (tool.parameters.find { it.name == "query" }?.value ?: "")
        else -> tool.name
    }
}
