/*
 * Serves as a value key for text paint settings, combining size, ARGB color and typeface.
 */
package com.cylaria.ui.common.markdown

import android.graphics.Typeface

class PaintKey(val textSize: Float, val colorArgb: Int, val typeface: Typeface) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaintKey) return false
        if (colorArgb != other.colorArgb) return false
        // Float.compareTo treats NaN as equal to NaN and tells 0.0 from -0.0. This matches
        // Float.hashCode, so equal keys always hash alike.
        if (textSize.compareTo(other.textSize) != 0) return false
        if (typeface != other.typeface) return false
        return true
    }

    override fun hashCode(): Int {
        var result = colorArgb
        result = result * 31 + textSize.hashCode()
        result = result * 31 + typeface.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaintKey(colorArgb=$colorArgb, textSize=$textSize, typeface=$typeface)"
    }
}
