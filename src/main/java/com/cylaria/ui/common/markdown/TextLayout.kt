/*
 * Pairs a prepared StaticLayout with its drawing offset and text.
 */
package com.cylaria.ui.common.markdown

import android.text.StaticLayout

data class TextLayout(
    val layout: StaticLayout,
    val x: Float,
    val y: Float,
    val text: CharSequence?
) : MarkdownElement()
