/*
 * Removes a skill by name through the skill store as a tool call, turning a blank name, a false
 * return from the store or any exception into a failed ToolResult.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

suspend fun CreatorTools.deleteSkill(tool: AITool): ToolResult {
        val toolName = tool.name
        val name = tool.parameters.find { it.name == "name" }?.value ?: ""

        if (name.isBlank()) {
            return ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Skill name is required")
        }

        return try {
            // The store's boolean can't tell a missing skill from a failed deletion, so both cases
            // share one error message below.
            val deleted = getSkillStore().delete(name)
            if (deleted) {
                ToolResult(toolName = toolName, success = true, result = TextValue("Skill '$name' deleted successfully"), error = null)
            } else {
                ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Skill '$name' not found or could not be deleted")
            }
        } catch (e: Exception) {
            // This logs under the same tag as package deletion, so failures from both appear
            // together in the logs.
            AppLog.errorWithThrowable("PackageCreatorTools", "Failed to delete skill", e)
            ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Failed to delete skill: ${e.message}")
        }
    }
