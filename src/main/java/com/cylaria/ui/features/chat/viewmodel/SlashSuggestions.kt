package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.api.chat.brain.ChatBrain

/** The slash commands [ChatBrain.handleSlashCommand] runs. */
internal val BRAIN_SLASH_COMMANDS = listOf("note", "btw", "steer", "directive", "remember", "recall", "search", "find", "persona", "id")

/** The brain's commands starting with [filter] (without its slash), as "/command". */
fun ChatBrain.slashSuggestions(filter: String): List<String> {
    val prefix = filter.trim().lowercase()
    return BRAIN_SLASH_COMMANDS.filter { it.startsWith(prefix) }.map { "/$it" }
}
