package com.cylaria.ui.features.chat.components.part

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** A line of the line list that looks like a markup tag, such as `<div>` or `</p>`. */
object TagLineText {
    /** Shows the tag line in the list's line colour, set apart from plain lines by its weight. */
    @Composable
    fun show(color: Color, modifier: Modifier, line: String) {
        Text(
            line,
            modifier = modifier,
            color = color,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp, fontFamily = FontFamily.Monospace),
        )
    }
}
