package com.cylaria.ui.common.markdown

import android.graphics.Paint

internal class PositionedText(val text: String, val x: Float, val y: Float, val paint: Paint) :
    MarkdownElement() {
    override fun toString(): String {
        return "Text(text=${this.text}, x=${this.x}, y=${this.y}, paint=${this.paint})"
    }

    /**
     * text, x and y are combined with factor 31 in turn, then the paint hash is added. These
     * are the same four fields that equals compares.
     */
    override fun hashCode(): Int {
        return this.paint.hashCode() + ((this.text.hashCode() * 31 + this.x.hashCode()) * 31 + this.y.hashCode()) * 31
    }

    override fun equals(other: Any?): Boolean {
        val equals: Boolean
        when {
            this === other -> equals = true
            other !is PositionedText -> equals = false
            this.text != other.text -> equals = false
            // Floats compare with compareTo, so NaN equals NaN, while 0.0f and -0.0f are unequal,
            // unlike ==.
            this.x.compareTo(other.x) != 0 -> equals = false
            this.y.compareTo(other.y) != 0 -> equals = false
            this.paint != other.paint -> equals = false
            else -> equals = true
        }
        return equals
    }
}
