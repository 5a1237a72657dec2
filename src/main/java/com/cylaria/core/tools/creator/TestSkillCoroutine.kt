/*
 * Checks that a named skill can be found and read, and returns a short report as a ToolResult.
 * After the blank-name check, it refreshes the skill manager and looks the skill up. It then stops
 * at the first failing check: unknown name, missing SKILL.md file or blank content. A passing
 * skill gives a success result that says whether the file starts with a frontmatter marker and
 * whether the manager supplies a system prompt. Exceptions inside the try are logged and reported
 * as a failure.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

class TestSkillCoroutine(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {

    suspend operator fun invoke(scope: CoroutineScope): ToolResult
        {
            val skillName = tool.parameters.firstOrNull { it.name == "name" }?.value ?: ""

            if (skillName.isBlank()) {
                return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = "Skill name is required"
                )
            }

            return try {
                // refresh() runs before the lookup, so skills() is read after the manager has
                // refreshed.
                this.creatorTools.skillManager().refresh()
                val skill = this.creatorTools.skillManager().skills()[skillName]
                if (skill == null) {
                    return ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextValue(""),
                        error = "Skill '$skillName' not found"
                    )
                }

                val skillFile = skill.skillFile
                if (!skillFile.exists()) {
                    return ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextValue(""),
                        error = "Skill '$skillName' SKILL.md file is missing"
                    )
                }

                val content = skillFile.readText()
                if (content.isBlank()) {
                    return ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextValue(""),
                        error = "Skill '$skillName' SKILL.md is empty"
                    )
                }

                // Leading whitespace is trimmed first, and the false argument keeps the match
                // case-sensitive; for example, "\n---\ntitle: x" counts as having frontmatter.
                val hasFrontmatter = content.trim().startsWith("---", false)
                // Only whether the prompt is non-null is reported; the prompt text itself is not
                // included in the result.
                val hasSystemPrompt = this.creatorTools.skillManager().getSystemPrompt(skillName) != null

                ToolResult(
                    toolName = tool.name,
                    success = true,
                    result = TextValue(
                        "Skill '$skillName' is valid!\n" +
                                "- Has frontmatter: $hasFrontmatter\n" +
                                "- Has system prompt: $hasSystemPrompt\n" +
                                "- Location: ${skill.location.absolutePath}"
                    )
                )
            } catch (e: Exception) {
                AppLog.errorWithThrowable("PackageCreatorTools", "Failed to test skill", e)
                ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = "Failed to test skill: ${e.message}"
                )
            }
        }

}
