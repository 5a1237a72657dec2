/*
 * Wraps literal markup text as a token that prints labeled Tag.
 */
package com.cylaria.util

internal data class TextTag(val text: String) : AbstractTokenBase() {
    override fun toString(): String = "Tag(text=$text)"
}
