package com.cylaria.core.tools.defaultTool.standard

/** Formats a tool name for display: "create_package" becomes "Create Package". */
object StandardToolFormatter {
    fun format(toolName: String): String =
        toolName.split('_', '-').filter { it.isNotEmpty() }.joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }
}
