package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Draws the holder's text in the given color; both indices render the same content.
 */
class ChatMessageListLambda(
    @JvmField val textHolder: ChatMessageRow,
    val color: Color,
    /**
     * Both index values run identical code, so the index has no effect on what is drawn.
     */
    @JvmField val index: Int,
) {

    @Composable
    operator fun invoke() {
        when (this.index) {
            // The content is read from the holder on each drawing run rather than copied
            // at construction.
            0 -> Text(this.textHolder.content, color = this.color)
            else -> Text(this.textHolder.content, color = this.color)
        }
    }
}
