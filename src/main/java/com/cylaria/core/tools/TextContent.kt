/*
 * Wraps a text string as a serializable result whose toString is that text.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class TextContent(val value: String) :
    BaseResult() {
    override fun toString(): String = value
}
