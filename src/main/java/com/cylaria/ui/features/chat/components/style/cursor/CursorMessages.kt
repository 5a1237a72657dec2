package com.cylaria.ui.features.chat.components.style.cursor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ChatMessage
import com.cylaria.ui.common.markdown.StreamMarkdownText
import com.cylaria.ui.common.markdown.xmlBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The line under a message: its time, then [info] (token counts and the like) when given. */
@Composable
fun MessageFooter(message: ChatMessage, info: String?, textColor: Color) {
    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(message.timestamp))
    Text(
        text = if (info.isNullOrEmpty()) time else "$time · $info",
        modifier = Modifier.padding(start = 4.dp, top = 2.dp),
        color = textColor.copy(alpha = 0.5f),
        style = MaterialTheme.typography.labelSmall
    )
}

/** A summary of the earlier conversation, set apart from the messages. */
@Composable
fun SummaryMessageBubble(
    message: ChatMessage,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    interactive: Boolean
) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(enabled = interactive, onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor
    ) {
        Column(Modifier.padding(8.dp)) {
            Text(stringResource(R.string.dashboard_summary), color = textColor, style = MaterialTheme.typography.labelMedium)
            Text(message.content, color = textColor, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * A message in the cursor (simple) style: a coloured bar at the start, the user's text plainly,
 * the model's as Markdown, a summary in its own colours. A thinking block is shown in the thinking
 * colours only when [showThinking].
 */
@Composable
fun renderMessageByRole(
    message: ChatMessage,
    userMessageColor: Long,
    aiMessageColor: Long,
    userTextColor: Long,
    aiTextColor: Long,
    systemMessageColor: Long,
    systemTextColor: Long,
    thinkingBackgroundColor: Long,
    thinkingTextColor: Long,
    showThinking: Boolean
) {
    val thinking = Regex("<think(?:ing)?>[\\s\\S]*?(?:</think(?:ing)?>|$)")
    val (barColor, textColor) = when (message.sender) {
        "user" -> userMessageColor to userTextColor
        "ai" -> aiMessageColor to aiTextColor
        else -> systemMessageColor to systemTextColor
    }
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Surface(modifier = Modifier.width(3.dp).padding(vertical = 2.dp), color = Color(barColor)) { Text(" ") }
        Column(Modifier.padding(start = 8.dp)) {
            when (message.sender) {
                "user" -> Text(message.content, color = Color(textColor))
                "ai" -> {
                    if (showThinking) {
                        thinking.find(message.content)?.let { block ->
                            Text(
                                xmlBody(block.value, block.value.substringAfter('<').substringBefore('>')),
                                color = Color(thinkingTextColor),
                                style = MaterialTheme.typography.bodySmall,
                                modifier = Modifier.fillMaxWidth().background(Color(thinkingBackgroundColor), RoundedCornerShape(6.dp)).padding(6.dp)
                            )
                        }
                    }
                    StreamMarkdownText(thinking.replace(message.content, "").trim(), Color(textColor), 16f)
                }
                else -> Text(message.content, color = Color(textColor), style = MaterialTheme.typography.bodySmall)
            }
            MessageFooter(message, null, Color(textColor))
        }
    }
}
