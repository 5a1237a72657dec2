/*
 * Draws a small key-cap label chosen by selector: a keyboard glyph, a swap arrow, or an Enter
 * glyph with a caption. The TextUnit parameter textColor scales every font size, and the Dp
 * parameter fontSize scales all padding and spacing. As a result, a label grows in proportion when
 * either value changes.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.times

class KeyLabelContent(
    private val textColor: TextUnit,
    private val fontSize: Dp,
    private val selector: Int,
) {
    /**
     * Without a selector the label defaults to 2, the Enter row.
     */
    constructor(textColor: TextUnit, fontSize: Dp) : this(textColor, fontSize, 2)

    @Composable
    operator fun invoke() {
        when (selector) {
            // For example, with fontSize 10.dp and textColor 14.sp, the padding is 7.5dp
            // horizontal by 4dp vertical, and the glyph size is 16.8sp.
            0 -> Text(
                "⌨",
                modifier = Modifier.padding(horizontal = 0.75f * fontSize, vertical = fontSize * 0.4f),
                color = Color.White,
                fontSize = textColor * 1.2f,
                fontFamily = FontFamily.Default,
            )
            1 -> Text(
                "⇄",
                modifier = Modifier.padding(horizontal = 0.75f * fontSize, vertical = fontSize * 0.4f),
                color = Color.White,
                fontSize = textColor * 1.1f,
                fontFamily = FontFamily.Default,
            )
            // Padding is applied to the Row, and the glyph and caption are separated by 0.3 ×
            // fontSize, which is 3dp at 10.dp.
            2 -> Row(
                modifier = Modifier.padding(horizontal = 0.75f * fontSize, vertical = 0.4f * fontSize),
                horizontalArrangement = Arrangement.spacedBy(fontSize * 0.3f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "⏎",
                    color = Color.White,
                    fontSize = textColor,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace,
                )
                // The caption is drawn gray at 0.9 × textColor, so it reads as secondary to the
                // bold monospace glyph.
                Text(
                    "Enter",
                    color = Color.Gray,
                    fontSize = textColor * 0.9f,
                    fontFamily = FontFamily.Default,
                )
            }
            // This variant of the keyboard glyph uses tighter vertical padding (0.35) and a 1.15
            // size factor.
            3 -> Text(
                "⌨",
                modifier = Modifier.padding(horizontal = 0.75f * fontSize, vertical = fontSize * 0.35f),
                color = Color.White,
                fontSize = textColor * 1.15f,
                fontFamily = FontFamily.Default,
            )
            else -> Text(
                "⇄",
                modifier = Modifier.padding(horizontal = 0.75f * fontSize, vertical = fontSize * 0.4f),
                color = Color.White,
                fontSize = textColor * 1.05f,
                fontFamily = FontFamily.Default,
            )
        }
    }
}
