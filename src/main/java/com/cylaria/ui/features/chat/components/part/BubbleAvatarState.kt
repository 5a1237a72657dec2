package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.ui.common.markdown.MarkdownItemRenderer
import com.cylaria.ui.common.markdown.draw

/**
 * The coloured texts of a message part, each drawn in a packed ARGB [Long] colour. The Colored*
 * members take the composer explicitly, changed first and text last (as `PartStyleLambda` re-runs
 * them); [LabeledText] is an ordinary composable (re-run by `TitlePartLambda`). As the item
 * renderer of a markdown text it draws an XML block that no card takes as a plain coloured text.
 */
class BubbleAvatarState : MarkdownItemRenderer {
    fun ColoredLabel(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) { Text(text, color = color.asColor(), style = MaterialTheme.typography.labelMedium) }

    fun ColoredCaption(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) { Text(text, color = color.asColor(), style = MaterialTheme.typography.bodySmall) }

    fun ColoredBadge(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) {
            Surface(shape = RoundedCornerShape(50), color = color.asColor().copy(alpha = 0.15f)) {
                Text(
                    text,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    color = color.asColor(),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }

    fun ColoredTitle(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) { Text(text, color = color.asColor(), style = MaterialTheme.typography.titleMedium) }

    fun ColoredSubtitle(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) { Text(text, color = color.asColor(), style = MaterialTheme.typography.titleSmall) }

    fun ColoredHint(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) { Text(text, color = color.asColor().copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall) }

    fun ColoredTag(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) {
            Surface(shape = RoundedCornerShape(4.dp), color = Color.Transparent, border = BorderStroke(1.dp, color.asColor())) {
                Text(
                    text,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
                    color = color.asColor(),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }

    fun ColoredNote(changed: Int, color: Long, composer: Composer, text: String) =
        draw(composer, changed) {
            Text(text, color = color.asColor(), style = MaterialTheme.typography.bodyMedium.merge(TextStyle(fontStyle = FontStyle.Italic)))
        }

    /** [label] in bold, then [value], both in [color]. */
    @Composable
    fun LabeledText(label: String, value: String, color: Long) {
        Row {
            Text("$label: ", color = color.asColor(), style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
            Text(value, color = color.asColor(), style = MaterialTheme.typography.bodyMedium)
        }
    }

    override fun render(i: Int, l: Long, st: Composer, rem: Modifier, chatuiqueue: String) =
        draw(st, i) { Text(chatuiqueue, modifier = rem, color = l.asColor(), style = MaterialTheme.typography.bodyMedium) }
}

/** A packed ARGB colour as a [Color]. */
internal fun Long.asColor(): Color = Color(toULong())
