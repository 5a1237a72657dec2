/*
 * Holds a piece of text and whether it is marked protected.
 */
package com.cylaria.util

data class TextSegment(
    // Raw string content
    val content: String,
    val isProtected: Boolean
) {
    override fun toString(): String = "Segment(content=$content, isProtected=$isProtected)"
}
