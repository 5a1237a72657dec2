@file:JvmName("CursorComposables")

package com.cylaria.ui.features.chat.components.style.cursor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.common.markdown.StreamMarkdownText

/** The cursor (simple) style's user message: its text on [backgroundColor], then its time. */
@Composable
fun renderUserMessage(message: ChatMessage2, backgroundColor: Color, textColor: Color) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp).background(backgroundColor, RoundedCornerShape(8.dp)).padding(8.dp)) {
        Text(message.content, color = textColor)
        MessageFooter(message, null, textColor)
    }
}

/**
 * The cursor style's model reply: its text as Markdown without the thinking block, selectable
 * while [interactive], then its time and model.
 */
@Composable
fun renderAiMessage(message: ChatMessage2, backgroundColor: Color, textColor: Color, interactive: Boolean) {
    val text = Regex("<think(?:ing)?>[\\s\\S]*?(?:</think(?:ing)?>|$)").replace(message.content, "").trim()
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp).background(backgroundColor, RoundedCornerShape(8.dp)).padding(8.dp)) {
        if (interactive) SelectionContainer { StreamMarkdownText(text, textColor, 16f) } else StreamMarkdownText(text, textColor, 16f)
        MessageFooter(message, message.modelName.ifEmpty { null }, textColor)
    }
}

/** A message's attachment: its name and size; a click hands it to [onClick]. */
@Composable
fun renderAttachment(attachment: AttachmentData, backgroundColor: Color, textColor: Color, onClick: (AttachmentData) -> Unit) {
    Surface(
        modifier = Modifier.padding(vertical = 2.dp).clickable { onClick(attachment) },
        shape = RoundedCornerShape(6.dp),
        color = backgroundColor,
    ) {
        Row(Modifier.padding(horizontal = 8.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.AttachFile, contentDescription = null, tint = textColor)
            Text(attachment.filename, color = textColor, style = MaterialTheme.typography.bodySmall)
            if (attachment.size > 0) {
                Text(android.text.format.Formatter.formatShortFileSize(LocalContext.current, attachment.size), color = textColor.copy(alpha = 0.6f), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/** The result a sub-agent handed back, as Markdown under its label. */
@Composable
fun renderSubagentResult(message: ChatMessage2, modifier: Modifier, textColor: Color) {
    Column(modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(stringResource(R.string.chat_subagent_result), color = textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.labelMedium)
        StreamMarkdownText(message.content, textColor, 14f)
    }
}

/**
 * A summary message as its restart lambda draws it: [SummaryMessageBubble] of [message], and a
 * click while [interactive] also hands the message to [onMessageClick].
 */
@Composable
fun renderSummaryMessage(
    message: ChatMessage2,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    interactive: Boolean,
    onMessageClick: (ChatMessage2) -> Unit = {},
) {
    SummaryMessageBubble(message, backgroundColor, textColor, { onClick(); onMessageClick(message) }, interactive)
}
