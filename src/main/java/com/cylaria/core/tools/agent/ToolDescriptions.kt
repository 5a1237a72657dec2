package com.cylaria.core.tools.agent

import com.cylaria.core.tools.defaultTool.standard.StandardToolFormatter
import com.cylaria.data.model.AITool

/** The description of an MCP tool call (McpUtils.convert): 0 install_mcp, 1 run_mcp. */
class ToolDescriptionLambda(private val index: Int) : (AITool) -> String {
    override fun invoke(tool: AITool): String = when (index) {
        0 -> "Install MCP server " + (tool.parameters.find { it.name == "name" }?.value ?: "")
        else -> "Run MCP server " + (tool.parameters.find { it.name == "server" || it.name == "name" }?.value ?: "")
    }
}

/**
 * The description of a skill tool call (SkillToolUtils.registerSkillTools): 5 browse_skills,
 * 6 install_skill, 7 list_skills, 8 load_skill; the tool's name and its first argument.
 */
class ToolSchemaFactory(@Suppress("UNUSED_PARAMETER") index: Int) : (AITool) -> String {
    override fun invoke(tool: AITool): String =
        StandardToolFormatter.format(tool.name) + (tool.parameters.firstOrNull()?.value?.let { ": $it" } ?: "")
}
