package com.cylaria.api.chat.brain

import java.io.File

/**
 * Parses skill files with YAML frontmatter into SkillMeta objects.
 *
 * Expected format:
 * ```
 * ---
 * name: my-skill
 * description: What this skill does
 * category: general
 * keywords: [keyword1, keyword2]
 * examples: [example query 1, example query 2]
 * triggers: [/my-skill, my skill phrase]
 * tools: [tool_a, tool_b]
 * ---
 * Full markdown body here...
 * ```
 */
object SkillFileParser {

    /** Opening line of a frontmatter block. */
    val FRONTMATTER_DELIMITER = Regex("^---\\s*$")

    // A slash command: "/name" optionally followed by arguments.
    private val SLASH_COMMAND_PATTERN = Regex("^(?:/(\\w[\\w-]*))(?:\\s+(.+))?$", RegexOption.IGNORE_CASE)

    /**
     * Parse a skill file into a SkillMeta object.
     *
     * @param file The skill file
     * @param content The full text content of the file
     * @return Parsed SkillMeta
     */
    fun parseSkill(file: File, content: String): TwSkillMeta {
        // content.lines() splits on \n, \r\n and \r, so files with any line ending parse the same
        // way.
        val lines = content.lines()
        
        var name = ""
        var description = ""
        var category = ""
        var keywords = listOf<String>()
        var examples = listOf<String>()
        var triggers = listOf<String>()
        var tools = listOf<String>()
        var extraTools = listOf<String>()
        
        // Simple YAML frontmatter or Markdown body parsing
        // Expecting:
        // ---
        // key: value
        // ---
        // body...
        
        val hasFrontmatter = lines.isNotEmpty() && FRONTMATTER_DELIMITER.matches(lines[0])
        if (hasFrontmatter) {
            // The index is found in the list without its first line, so +1 maps it back. For
            // "---", "name: x", "---" the closing line is found at 1 and endIndex is 2. With no
            // closing "---", indexOfFirst gives -1, endIndex becomes 0, and no keys are read.
            val endIndex = lines.drop(1).indexOfFirst { it.trim() == "---" } + 1
            if (endIndex > 0) {
                for (i in 1 until endIndex) {
                    val line = lines[i].trim()
                    val separatorIndex = line.indexOf(':')
                    // Lines are split at the first colon only, so "description: a: b" yields "a:
                    // b". Lines with no colon, or one that starts with a colon, are skipped.
                    if (separatorIndex > 0) {
                        val key = line.substring(0, separatorIndex).trim().lowercase()
                        var value = line.substring(separatorIndex + 1).trim()

                        // Inline lists are flattened to a comma-separated string
                        if (value.startsWith('[') && value.endsWith(']')) {
                            value = value.removeSurrounding("[", "]")
                                .split(',')
                                .map { it.trim().removeSurrounding("\"").removeSurrounding("'") }
                                .filter { it.isNotBlank() }
                                .joinToString(",")
                        } else if (value.startsWith('"') || value.startsWith('\'')) {
                            value = value.removeSurrounding(value.first().toString())
                        }
                        
                        // Unknown keys are ignored, and a repeated key overwrites the earlier
                        // value.
                        when (key) {
                            "name" -> name = value
                            "description" -> description = value
                            "category" -> category = value
                            "keywords" -> keywords = value.split(",")
                                .map { it.trim() }
                                .filter { it.isNotBlank() }
                            "examples" -> examples = value.split(",")
                                .map { item -> item.trim().filter { it != '"' && it != '\'' } }
                                .filter { it.isNotBlank() }
                            "triggers" -> triggers = value.split(",")
                                .map { it.trim().removeSurrounding("\"").removeSurrounding("'") }
                                .filter { it.isNotBlank() }
                            "tools" -> tools = value.split(",").map { it.trim() }.filter { it.isNotBlank() }
                            "extra_tools" -> extraTools = value.split(",").map { it.trim() }.filter { it.isNotBlank() }
                        }
                    }
                }
            }
        }
        
        if (name.isBlank()) {
            // Falls back to the parent directory name, or "" when the file has no parent.
            name = file.parentFile?.name ?: ""
        }
        
        // If the opening "---" has no closing line, the description stays empty and this fallback
        // is not used.
        if (!hasFrontmatter) {
            // Use first non-blank line that is not a heading as description
            description = lines.firstOrNull { it.isNotBlank() && !it.startsWith("#") } ?: ""
        }
        
        // Fallback for category
        val resolvedCategory = category.takeIf { it.isNotBlank() } ?: "general"
        
        return TwSkillMeta(
            name = name,
            description = description,
            category = resolvedCategory,
            keywords = keywords,
            examples = examples,
            triggersOn = triggers,
            toolNames = tools,
            extraToolNames = extraTools,
            skillFilePath = file.absolutePath
        )
    }
}
