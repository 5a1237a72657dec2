/*
 * Describes one skill by name, display name, description and category, with optional aliases,
 * keywords and tool names.
 */
package com.cylaria.api.chat.brain

data class TwSkillInfo(
    val name: String,
    val displayName: String,
    val description: String,
    val category: String,
    val aliases: List<String> = emptyList(),
    val triggerKeywords: List<String> = emptyList(),
    val toolNames: List<String> = emptyList(),
)
