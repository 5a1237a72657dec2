/*
 * Converts the box's max width and the text size to pixels, takes a shared TextPaint, and builds a
 * layout that is remembered until the text, paint, width, color or typeface changes. The layout's
 * clamped height sets the canvas height in dp, while a shortened copy of the text goes to the
 * source-text fallback.
 */
package com.cylaria.ui.common.markdown

import android.graphics.Typeface
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit

/**
 * Builds a cached text layout for [text] at the available width and renders it, together with a
 * plain source-text composable used as fallback.
 */
@Composable
internal fun BoxWithConstraintsScope.MarkdownTextLayout(
    color: Color,
    typeface: Typeface?,
    text: String,
    textSize: TextUnit,
) {
    val density = LocalDensity.current
    val widthPx = with(density) { maxWidth.toPx() }
    val maxWidthPx = widthPx.toInt()
    // A width under one pixel, for example 0.6 px truncated to 0, renders nothing, not even the
    // fallback.
    if (maxWidthPx <= 0) {
        return
    }

    val safeMaxWidthPx = maxOf(maxWidthPx, 1)
    val textSizePx = with(density) { textSize.toPx() }
    val cachedTextPaint =
        remember(color, textSizePx, typeface) {
            MarkdownPaintCache.getCachedTextPaint(
                color = color,
                sizePx = textSizePx,
                typeface = typeface ?: Typeface.DEFAULT,
            )
        }
    val layout =
        remember(text, cachedTextPaint, safeMaxWidthPx, color, typeface) {
            MarkdownLayouts.buildLayout(
                text = text,
                paint = cachedTextPaint,
                width = safeMaxWidthPx,
                color = color.value.toLong(),
                typeface = typeface ?: Typeface.DEFAULT,
            )
        }

    val layoutHeight = layout.height.toFloat()
    val heightDp = with(density) {
        // The height is capped at 250,000 px, so a 300,000 px layout gets a 250,000 px box.
        layoutHeight.coerceIn(0f, minOf(250_000f, 262_000f)).toDp()
    }
    val renderSource = remember(text) {
        val sourceLength = text.length
        // Only the fallback is shortened: a 25,000-character text shows its first 20,000
        // characters there, while the canvas still gets the full text.
        val maxRenderChars = 20_000
        if (sourceLength <= maxRenderChars) text else text.substring(0, maxRenderChars)
    }
    MarkdownCanvasLayout(
        { MarkdownSourceText(renderSource, color) },
        { MarkdownLayoutCanvas(heightDp, text, layoutHeight, layout) },
    )
}
