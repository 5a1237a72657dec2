/*
 * Renders the body of a chat card in one of two layouts, picked by field_kind. Kind 0 draws a
 * single padded text. Its colour comes from the theme for the known status strings and from
 * field_color for anything else. Every other kind draws a column with a title line above the text,
 * both tinted from field_color. field_label is read as a status in the first layout and as an
 * author name in the second.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Card contents. Kind 0 shows [field_text] coloured by the status in [field_label];
 * any other kind shows a "Prompt" header (with the author in [field_label], if any) above [field_text].
 */
class ChatCardContent(
    val field_label: String?,
    val field_color: Long,
    val field_text: String,
    val field_kind: Int
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        when (field_kind) {
            0 -> {
                    val style = MaterialTheme.typography.bodySmall
                    val status = field_label
                    val color: Color
                    // Matching is exact and case-sensitive. Null, or any status not listed, falls
                    // back to the packed colour in field_color; for example, "Complete" uses
                    // field_color.
                    when (status) {
                        "complete", "completion" -> {
                            color = MaterialTheme.colorScheme.primary
                        }
                        "warning" -> {
                            color = MaterialTheme.colorScheme.error
                        }
                        "wait_for_user_need" -> {
                            color = MaterialTheme.colorScheme.tertiary
                        }
                        else -> {
                            color = Color(field_color.toULong())
                        }
                    }
                    val padding = 12.dp
                    val modifier = Modifier.padding(padding)
                    // Warnings are kept to a single line
                    val maxLines = if (status == "warning") 1 else Int.MAX_VALUE
                    Text(field_text, modifier, color, maxLines = maxLines, style = style)
            }
            else -> {
                    val modifier = Modifier
                    Column(modifier.fillMaxWidth(1.0f).padding(16.dp)) {
                    val author = field_label
                    // A null, empty or blank author gives the plain title "Prompt"; an author "x"
                    // gives "Prompt by x".
                    val title = if (!author.isNullOrBlank()) "Prompt by " + author else "Prompt"
                    val titleStyle = MaterialTheme.typography.labelSmall
                    val color = Color(field_color.toULong())
                    // The title uses the same base colour at 70% alpha, so it reads as secondary
                    // to the text below it.
                    val titleColor = color.copy(alpha = 0.7f)
                    Text(title, modifier.padding(bottom = 8.dp), titleColor, style = titleStyle)
                    val textStyle = MaterialTheme.typography.bodyMedium
                    Text(field_text, color = color, style = textStyle)
                    }
            }
        }
    }
}
