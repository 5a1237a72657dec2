package com.cylaria.util

/**
 * XML-escaped text, emitted as content; raw markup goes in TextTag instead.
 */
internal data class XmlTextElement(val text: String) : AbstractTokenBase() {
    override fun toString(): String = "Text(text=$text)"
}
