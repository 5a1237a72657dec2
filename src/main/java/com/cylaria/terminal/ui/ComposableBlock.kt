package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A code block's lines (the code beside CodeBlockContent's line numbers): wrapped while [wrapLines]
 * is on, each line's drawn height recorded in [lineHeights] by its index so that its number stands
 * level with it. A word that [styleMap] names is drawn in its style; [language] is the block's title.
 */
@Composable
fun ComposableBlock(
    wrapLines: MutableState<Boolean>,
    lines: List<String>,
    lineHeights: SnapshotStateMap<Int, Int>,
    language: String,
    styleMap: Map<*, *>,
) {
    Column(Modifier.padding(vertical = 8.dp)) {
        lines.forEachIndexed { index, line ->
            val styled = buildAnnotatedString {
                Regex("\\w+|\\W+").findAll(line).forEach { part ->
                    val style = styleMap[part.value] as? SpanStyle
                    if (style != null) withStyle(style) { append(part.value) } else append(part.value)
                }
            }
            Text(
                styled,
                color = Color(0xFFD4D4D4),
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace,
                lineHeight = 16.sp,
                softWrap = wrapLines.value,
                onTextLayout = { lineHeights[index] = it.size.height },
            )
            if (index < lines.size - 1) Spacer(Modifier.height(4.dp))
        }
    }
}
