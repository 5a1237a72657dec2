/*
 * Tool action that always fails: invoking it returns a ToolResult with success false, empty text
 * and an error pointing to other versions, and it never reads uiTools or the tool's parameters.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * Variant class for unsupported operations
 */
internal class UnsupportedToolAction(private val uiTools: UiTools, private val tool: AITool) {
    suspend operator fun invoke(): ToolResult {
        return ToolResult(
            toolName = tool.name,
            success = false,
            result = TextValue(""),
            error = "This operation is not supported in the standard version. Please use the accessibility or debugger version."
        )
    }
}
