package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * Wrapper for single string values in a structured format.
 */
@Serializable
data class StringResultData(val value: String) : ToolOutput() {
    /** The text form is the value itself, as the model reads it. */
    override fun toString(): String = value
}
