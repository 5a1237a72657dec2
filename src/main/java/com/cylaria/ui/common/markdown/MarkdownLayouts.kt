/*
 * Lays out markdown text as StaticLayouts, reusing them through a 100-entry LRU cache keyed by
 * text, color, text size, width and the paint's typeface.
 */
package com.cylaria.ui.common.markdown

import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.LruCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal object MarkdownLayouts {
    @JvmField
    val layoutCache = LruCache<LayoutKey, StaticLayout>(100)

    fun buildLayout(text: String, paint: TextPaint, width: Int, color: Long, typeface: Typeface): StaticLayout {
        // Widths below 1, such as 0 or -5, become 1, keeping the key and layout width equal.
        val safeWidth = if (width < 1) 1 else width
        val paintKey = Color(color.toULong()).toArgb()
        val key = LayoutKey(
            text = text,
            colorArgb = paintKey,
            textSize = paint.textSize,
            width = safeWidth,
            typeface = paint.typeface,
        )

        // On a miss, the new layout is stored before it is returned.
        return layoutCache.get(key)
            ?: StaticLayout.Builder
                .obtain(text, 0, text.length, paint, safeWidth.coerceAtLeast(1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1.3f)
                .setIncludePad(false)
                .build()
                .also { layoutCache.put(key, it) }
    }
}
