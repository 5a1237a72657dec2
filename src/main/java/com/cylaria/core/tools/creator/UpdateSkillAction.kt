/*
 * Updates a skill found by name among the skills known to creatorTools. The registry is reloaded
 * before the lookup, and the skill's own file is then edited in place. A description rewrites the
 * text after "description:", and content replaces the whole file. Both run in that order when both
 * are given.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

internal class UpdateSkillAction(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {
    suspend operator fun invoke(): ToolResult {
        val skillName = tool.parameters.find { it.name == "name" }?.value ?: ""
        val description = tool.parameters.find { it.name == "description" }?.value
        val content = tool.parameters.find { it.name == "content" }?.value

        if (skillName.isBlank()) {
            return ToolResult(tool.name, false, TextValue(""), "Skill name is required")
        }

        try {
            // Reloading first lets skills whose files were added or changed since the last load be
            // found by name.
            creatorTools.skills().reload()
            val skill = creatorTools.skills().allSkills()[skillName]
                ?: return ToolResult(tool.name, false, TextValue(""), "Skill '$skillName' not found")

            val skillFile = skill.file

            if (description != null && description.isNotBlank()) {
                val existingContent = skillFile.readText()
                // Every "description:" followed by a quote is replaced, from the quote to the end
                // of its line, since "." stops at newlines. For example, description: "old" tail
                // becomes description: "new".
                val newContent = Regex("(description:\\s*)\".*")
                    .replace(existingContent) { "${it.groupValues[1]}\"$description\"" }
                skillFile.writeText(newContent)
            }

            // This runs after the description patch. When both are given, the content overwrites
            // the file and the patched description is lost.
            if (content != null && content.isNotBlank()) {
                skillFile.writeText(content)
            }

            return ToolResult(tool.name, true, TextValue("Skill '$skillName' updated successfully"))
        } catch (e: Exception) {
            AppLog.errorWithThrowable("PackageCreatorTools", "Failed to update skill", e)
            return ToolResult(tool.name, false, TextValue(""), "Failed to update skill: ${e.message}")
        }
    }
}
