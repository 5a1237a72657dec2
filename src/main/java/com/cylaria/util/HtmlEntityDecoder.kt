package com.cylaria.util

// Utilities for decoding HTML entities in text.

// Map of common named HTML entities to their character representations
private val namedEntities = mapOf(
    "&quot;" to "\"",
    "&apos;" to "'",
    "&lt;" to "<",
    "&gt;" to ">",
    "&nbsp;" to " ",
    "&hellip;" to "…",
    "&mdash;" to "—",
    "&ndash;" to "–",
    "&rsquo;" to "\u2019",
    "&lsquo;" to "\u2018",
    "&rdquo;" to "\u201D",
    "&ldquo;" to "\u201C"
)

// Regex pattern to match numeric HTML entities
private val numericEntityPattern = Regex("&#(x[0-9a-fA-F]+|[0-9]+);")

/**
 * Decodes HTML entities (e.g., `&quot;`, `&#39;`, `&#x27;`) into their corresponding characters.
 */
fun String.decodeHtmlEntities(): String {
    // Replace the other named entities first; &amp; is replaced last
    var result = this
    // Each entity is a plain substring replacement over the whole string, done in map order.
    namedEntities.forEach { (entity, char) ->
        result = result.replace(entity, char)
    }

    // Replace numeric entities (both decimal and hexadecimal)
    return numericEntityPattern.replace(result) { matchResult ->
        try {
            // Group 1 is the text between "&#" and ";", e.g. "x27" or "39".
            val numericPart = matchResult.groupValues[1]
            // Digits too large for Int throw NumberFormatException, so the entity is left as
            // written.
            val codePoint = if (numericPart.startsWith("x") || numericPart.startsWith("X")) {
                // Hexadecimal format (e.g., &#x27; or &#x1F600;)
                numericPart.drop(1).toInt(16)
            } else {
                // Decimal format (e.g., &#39;)
                numericPart.toInt()
            }
            // Code points above 0xFFFF become a surrogate pair, e.g. &#x1F600; (128512) yields two
            // chars.
            String(Character.toChars(codePoint))
        } catch (e: IllegalArgumentException) {
            // Return the original match if parsing fails
            matchResult.value
        }
    }.replace("&amp;", "&")
}
