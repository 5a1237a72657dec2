package com.cylaria.api.chat.brain

/** A suggestion for a slash command. */
data class SlashSuggestion(
  private val command: String,
  private val description: String,
  val type: SaveBotContinuation
) {
  /**
   * Explicit getters expose the private constructor properties.
   */
  fun getCommand(): String = command
  fun getDescription(): String = description
}
