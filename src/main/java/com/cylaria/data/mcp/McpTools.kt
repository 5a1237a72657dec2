package com.cylaria.data.mcp

import com.cylaria.data.model.ToolDefinition

/** The "<server>:<tool>" names MCP tools are registered under. */
object McpStrings {
    /** The server and tool of a registered name, or null when it has no ':'. */
    fun parse(name: String): Pair<String, String>? =
        name.indexOf(':').takeIf { it > 0 }?.let { name.substring(0, it) to name.substring(it + 1) }

    /** A server or tool name with every character outside letters, digits, '_' and '-' made '_'. */
    fun convert(name: String): String = name.replace(Regex("[^A-Za-z0-9_-]"), "_")
}

/** The line a listed MCP tool is shown with. */
object McpToolMapper {
    fun map(tool: ToolDefinition): String = if (tool.description.isBlank()) tool.name else "${tool.name}: ${tool.description}"
}
