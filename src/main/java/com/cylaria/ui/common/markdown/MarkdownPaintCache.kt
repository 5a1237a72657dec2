/*
 * Hands out Paint and TextPaint objects from two separate concurrent maps, so equal color, size
 * and typeface inputs return the same instance on each call. Entries are never removed, and every
 * caller shares each instance, so changing a returned paint changes it for all its users.
 */
package com.cylaria.ui.common.markdown

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.concurrent.ConcurrentHashMap

/** Cached paint objects keyed by color + size + typeface, shared across recompositions. */
internal object MarkdownPaintCache {
    private val paintCache = ConcurrentHashMap<PaintKey, Paint>()
    private val textPaintCache = ConcurrentHashMap<PaintKey, TextPaint>()

    fun getCachedPaint(color: Color, sizePx: Float, typeface: Typeface): Paint {
        // The color is converted to ARGB before keying, so two colors with equal ARGB values share
        // one entry.
        val argb = color.toArgb()
        val key = PaintKey(sizePx, argb, typeface)
        // If two threads race, each may build a Paint, but both get back the one stored first.
        return paintCache.getOrPut(key) {
            Paint().apply {
                this.color = argb
                textSize = sizePx
                isAntiAlias = true
                this.typeface = typeface
            }
        }
    }

    fun getCachedTextPaint(color: Color, sizePx: Float, typeface: Typeface): TextPaint {
        val argb = color.toArgb()
        val key = PaintKey(sizePx, argb, typeface)
        return textPaintCache.getOrPut(key) {
            TextPaint().apply {
                this.color = argb
                textSize = sizePx
                isAntiAlias = true
                this.typeface = typeface
            }
        }
    }
}
