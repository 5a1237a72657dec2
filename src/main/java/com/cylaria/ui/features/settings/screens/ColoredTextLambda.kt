package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The text of one card-chat message, in the colour of its speaker (the user's in the primary colour). */
class ColoredTextLambda(private val entry: CharacterChatMessage, private val timestamp: Long, private val kind: Int) {
    @Composable
    operator fun invoke() {
        Text(
            text = entry.content,
            color = if (entry.role == "user") MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
        )
    }
}
