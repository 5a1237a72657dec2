package com.cylaria.util

/**
 * Patterns for the app's XML tool blocks (`<tool name="x">…</tool>`, `<tool_result name="x">…`)
 * where no structured tool call is at hand.
 */
object FallbackToolParsers {
    /** A whole tool or tool-result block; group 1 is its name attribute. */
    val toolTagRegex = Regex("\\s*<tool(?:_result)?\\s+name=\"([^\"]+)\"[\\s\\S]*")
}
