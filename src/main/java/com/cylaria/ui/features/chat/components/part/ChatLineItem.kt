/*
 * Draws one entry of a lazy list of text lines: a fixed-width, monospaced line number, then the
 * line itself in the remaining width. The tag-shape test runs once for each distinct line value
 * and is remembered. Lines that pass and are shorter than 300 characters go to TagLineText.show;
 * every other line is drawn as plain, wrapped monospace text. Both paths tint the line with
 * field_color at 80% alpha.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the line list: the line number followed by the line itself.
 * Short lines that look like a markup tag are shown through [TagLineText].
 */
class ChatLineItem(
    val field_color: Long,
    val field_lines: List<String>
) {
    /** Item body: a row holding a number box and a line box. */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index is 0-based and must be a valid position in field_lines, or this lookup throws.
        val line = field_lines[index]
        val modifier = Modifier
        Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Line number
            Box(modifier = modifier.width(40.dp).padding(end = 8.dp)) {
                // Numbers are shown 1-based, so index 0 appears as "1".
                val number = (index + 1).toString()
                Text(
                    number,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp, fontFamily = FontFamily.Monospace),
                )
            }
            // weight comes from the enclosing RowScope and gives the line all the width left after
            // the 40 dp number box.
            Box(modifier = Modifier.weight(1f)) {
                // Remembered per line: does it look like an opening or closing tag such as <name> or </name>?
                val looksLikeTag = remember(line) {
                    val trimmed = line.trim()
                    val isTag: Boolean
                    // Surrounding whitespace is trimmed first. For "</div>", the second character
                    // is '/', so the name starts at position 2, and 'd' is a letter. "<1>" fails
                    // because '1' is not a letter. "<>" fails because position 1 holds '>'.
                    if (trimmed.startsWith("<") && trimmed.endsWith(">")) {
                        val second = trimmed.getOrNull(1)
                        val nameStart = if (second == null || second != '/') 1 else 2
                        val nameChar = trimmed.getOrNull(nameStart)
                        isTag = nameChar != null && nameChar.isLetter()
                    } else {
                        isTag = false
                    }
                    isTag
                }
                val isTagLine = looksLikeTag
                val color = field_color
                // The length check uses the untrimmed line, so long tag-like lines, padding
                // included, fall back to plain text.
                if (isTagLine && line.length < 300) {
                    TagLineText.show(Color(color.toULong()).copy(alpha = 0.8f), modifier.padding(vertical = 2.dp), line)
                } else {
                    Text(
                        line,
                        color = Color(color.toULong()).copy(alpha = 0.8f),
                        softWrap = true,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp, fontFamily = FontFamily.Monospace),
                    )
                }
            }
        }
    }
}
