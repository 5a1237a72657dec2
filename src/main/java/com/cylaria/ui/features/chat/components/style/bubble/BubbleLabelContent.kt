/*
 * Draws a small one-line label of an icon and text, both colored from a packed Compose color held
 * as a Long. The caller builds it with its fields and then calls it like a composable; invoke
 * picks a layout by variant, and Label emits the Row.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Label row: a 12-size icon, a 4 spacer, then the text with a 120 bound from widthIn.
 */
class BubbleLabelContent(
    private val variant: Int,
    private val contentColor: Long,
    private val icon: ImageVector,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // Both branches call Label, so any variant value draws the same row.
        when (variant) {
            0 -> Label()
            else -> Label()
        }
    }

    @Composable
    private fun Label() {
        Row(Modifier.padding(horizontal = 6.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
            // contentColor holds a packed Compose color value as a Long; toULong reinterprets the
            // same bits for Color's packed constructor. The icon uses that color at 0.8 alpha,
            // while the text uses it unchanged.
            val tint = Color(contentColor.toULong()).copy(alpha = 0.8f)
            Icon(icon, null, Modifier.size(12.dp), tint)
            Spacer(Modifier.width(4.dp))
            // With softWrap off and maxLines set to 1, text longer than the 120 dp bound is cut
            // and ends in an ellipsis instead of wrapping onto a second line.
            Text(
                text, Modifier.widthIn(max = 120.dp), Color(contentColor.toULong()),
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
