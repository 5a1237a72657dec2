package com.cylaria.api.chat.brain

/**
 * TwSkillMeta — metadata describing a single skill.
 */
data class TwSkillMeta(
    val name: String?,
    val description: String,
    val category: String,
    val keywords: List<String>,
    val examples: List<String>,
    val triggersOn: List<String>,
    val skillFilePath: String?,
    /** The tools the skill names in its front matter ("tools"), and those it adds ("extra_tools"). */
    val toolNames: List<String> = emptyList(),
    val extraToolNames: List<String> = emptyList()
) {
    /** The name the skill shows: its front-matter name. */
    val displayName: String get() = name.orEmpty()
}

/** The name TwSkillsManager gives the skill metadata. */
typealias SkillMeta = TwSkillMeta
