package com.cylaria.ui.common.markdown

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** How a code block's text is set (MarkdownBlockContent's code kind): its font size. */
data class CodeBlockStyle(val fontSize: TextUnit)

/** A code block's text in [color], [fontSize], [fontWeight] and [fontFamily]. */
@Composable
fun CodeBlockText(text: String, color: Color, fontSize: TextUnit, fontWeight: FontWeight, fontFamily: FontFamily, modifier: Modifier) {
    BasicText(text, modifier, TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily))
}
