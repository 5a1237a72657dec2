/*
 * Draws one line of bold monospace text centred in a padded box, white when highlighted and
 * otherwise the TerminalInputText colour.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun TextLabel(padding: Float, highlighted: Boolean, text: String, fontSize: TextUnit) {
    // Horizontal padding is half the given value and vertical padding equals it, so padding 8f
    // gives 4dp left and right and 8dp top and bottom.
    Box(modifier = Modifier.padding(horizontal = (padding * 0.5f).dp, vertical = (padding * 1f).dp), contentAlignment = Alignment.Center) {
        // maxLines = 1 keeps long text on a single line instead of wrapping.
        Text(
            text = text,
            color = if (highlighted) Color.White else TerminalInputText,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            maxLines = 1,
        )
    }
}
