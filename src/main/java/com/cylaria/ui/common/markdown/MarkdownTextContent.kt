package com.cylaria.ui.common.markdown

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The content of a text-only bubble (chat components' MarkdownBoxContent): [text] rendered as
 * Markdown in [textColor], padded 12dp as the other bubbles' text. [changed] is the compiler's
 * flag its caller hands in; it chooses nothing.
 */
class MarkdownTextContent(private val text: String, private val textColor: Long, private val changed: Int) {
    @Composable
    operator fun invoke() {
        StreamMarkdownText(text, Color(textColor.toULong()), 16f, Modifier.padding(12.dp))
    }
}
