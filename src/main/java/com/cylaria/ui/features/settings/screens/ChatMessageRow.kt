package com.cylaria.ui.features.settings.screens

/** One line of the card editor's chat: who spoke, what was said, and when (epoch milliseconds). */
data class ChatMessageRow(val timestamp: Long, val role: String, val content: String) {
    constructor(role: String, content: String) : this(System.currentTimeMillis(), role, content)
}
