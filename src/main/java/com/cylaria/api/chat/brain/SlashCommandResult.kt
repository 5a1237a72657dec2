package com.cylaria.api.chat.brain

/**
 * Result of slash command processing.
 */
data class TwSlashResult(
    val wasSlashCommand: Boolean,
    val skillLoaded: String? = null,
    val displayMessage: String? = null,
    val cleanedInput: String? = null
)
