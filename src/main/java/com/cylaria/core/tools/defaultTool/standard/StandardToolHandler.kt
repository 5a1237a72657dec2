package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.data.model.AITool

/** The text a standard tool call is shown with: its formatted name and the parameters it was given. */
class StandardToolHandler(val kind: Int) {
    fun mapTool(tool: AITool): String {
        val args = tool.parameters.filter { it.value.isNotBlank() }.joinToString(", ") { "${it.name}=${it.value}" }
        return StandardToolFormatter.format(tool.name) + if (args.isEmpty()) "" else " ($args)"
    }
}
