package com.cylaria.api.chat.brain

/**
 * TwSkillMeta — metadata describing a single skill.
 */
data class TwSkillMeta(
    val name: String?,
    val description: String,
    val category: String?,
    val keywords: List<String>,
    val examples: List<String>,
    val triggersOn: List<String>,
    val skillFilePath: String?
)
