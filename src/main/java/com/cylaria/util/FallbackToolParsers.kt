package com.cylaria.util

/**
 * Patterns for the app's XML tool blocks (`<tool name="x">…</tool>`, `<tool_result name="x">…`)
 * where no structured tool call is at hand.
 */
object FallbackToolParsers {
    /** A whole tool or tool-result block; group 1 is its name attribute. */
    val toolTagRegex = Regex("\\s*<tool(?:_result)?\\s+name=\"([^\"]+)\"[\\s\\S]*")

    /** The name attribute (group 1) of a `<tool name="x">` or `<tool_call name="x">` block (FrameRateDefaults.primarySpec). */
    @JvmField
    val primaryParser = Regex("<tool(?:_call)?\\s+name=\"([^\"]+)\"")

    /** Each `<param name="k">v</param>` of a tool block: group 1 its name, group 2 its value (FrameRateDefaults.secondarySpec). */
    @JvmField
    val secondaryParser = Regex("<param\\s+name=\"([^\"]+)\">(.*?)</param>", RegexOption.DOT_MATCHES_ALL)

    /** The "name" field (group 1) of a JSON-bodied `<tool_call>` block, for when the name attribute is missing. */
    @JvmField
    val toolNamePattern = Regex("\"name\"\\s*:\\s*\"([^\"]+)\"")

    /** The "arguments" or "parameters" object (group 1) of a JSON-bodied tool block, for when it has no `<param>` tags. */
    @JvmField
    val parameterPattern = Regex("\"(?:arguments|parameters)\"\\s*:\\s*(\\{[\\s\\S]*\\})")

    /** The tool-block pattern under the name the ledger's tool-result summary uses ([toolTagRegex]). */
    val toolNameRegex: Regex get() = toolTagRegex
}
