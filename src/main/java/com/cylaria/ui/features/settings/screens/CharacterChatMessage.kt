/*
 * Holds one chat message: its role, its text and a creation time that defaults to now.
 */
package com.cylaria.ui.features.settings.screens

data class CharacterChatMessage(
    val role: String,
    val content: String,
    val timestamp: Long = System.currentTimeMillis()
)
