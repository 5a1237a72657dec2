package com.cylaria.ui.features.chat.components.part

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import com.cylaria.ui.common.markdown.draw

/**
 * One text part of a chat message. [Content] takes the composer explicitly, changed first and the
 * text last (as the chat's `RowContent` re-runs it), and draws the text in the packed colour.
 */
class ChatPart {
    fun Content(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) { Text(text, color = color.asColor(), style = MaterialTheme.typography.bodyMedium) }
}
