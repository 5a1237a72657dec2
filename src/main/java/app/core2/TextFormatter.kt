package app.core2

import android.graphics.Color

abstract class TextFormatter {
    companion object {
        /**
         * CSS formatter: one declaration per line and blocks indented by four spaces.
         * Comments are copied unchanged.
         */
        fun formatCss(text: String): String {
            val result = StringBuilder()
            var indent = 0
            var i = 0
            var inComment = false
            var inUrl = false

            // Output line breaks come only from '{', ';' and '}'. For "a{b:c;}" the result is "a
            // {\n    b: c;\n}".
            while (i < text.length) {
                val char = text[i]

                // Handle comments
                if (!inComment && i + 1 < text.length && text.substring(i, i + 2) == "/*") {
                    inComment = true
                    result.append("/*")
                    i += 2
                    continue
                }
                if (inComment) {
                    result.append(char)
                    if (i + 1 < text.length && text.substring(i, i + 2) == "*/") {
                        result.append('/')
                        inComment = false
                        i += 2
                    } else i++
                    continue
                }

                when (char) {
                    ' ', '\t' -> {
                        // Leading whitespace is dropped and runs of spaces or tabs collapse to
                        // one. None is kept after a line break or after the space that ':' writes.
                        val lastChar = if (result.isNotEmpty()) result.last() else '\u0000'

                        // Add space only if last char isn't a space, a newline or a colon
                        if (result.isNotEmpty() && lastChar != ' ' && lastChar != '\n' &&
                            lastChar != ':'
                        ) {

                            result.append(' ')
                        }
                    }

                    '\n', '\r' -> { /* Skip newlines here, we manage them intentionally */
                    }

                    '{' -> {
                        result.append(" {")
                        indent++
                        result.append('\n')
                        result.append("    ".repeat(indent))
                    }

                    '}' -> {
                        // The clamp keeps an unmatched '}' from driving indent negative, where
                        // repeat would throw.
                        indent--; if (indent < 0) indent = 0

                        // Trim trailing whitespace before closing brace
                        while (result.isNotEmpty() && (result.last() == ' ' || result.last() == '\t'))
                            result.setLength(result.length - 1)

                        // The indentation written after ';' or '{' was trimmed above, so '}' lands
                        // on its own line at the outer depth.
                        if (result.isNotEmpty() && result.last() != '\n') result.append('\n')
                        result.append("    ".repeat(indent))
                        result.append('}')
                        // The break and indent after '}' start the next rule at the current depth.
                        result.append('\n')
                        result.append("    ".repeat(indent))

                    }

                // Put a space after a declaration's colon. One in a selector (the next '{', ';' or
                // '}' is a '{') or inside url(...) is kept as written.
                    ':' -> {
                        val end = text.indexOfAny(charArrayOf('{', ';', '}'), i)
                        result.append(if (inUrl || (end >= 0 && text[end] == '{')) ":" else ": ")
                    }

                    ';' -> {
                        // Put semicolon immediately after last character
                        result.append(';')

                        // A ';' inside url(...), as in a data URI, does not end the declaration.
                        if (!inUrl) {
                            result.append('\n')
                            result.append("    ".repeat(indent))
                        }

                    }

                    '(' -> {
                        inUrl = result.endsWith("url", ignoreCase = true)
                        result.append(char)
                    }

                    ')' -> {
                        inUrl = false
                        result.append(char)
                    }

                    else -> result.append(char)
                }

                i++

            }

            // Trim removes the break and indentation left after the last ';' or '}'.
            return result.toString().trim()
        }

        /**
         * HTML formatter that indents block elements, keeps inline elements on the line
         * and copies comments, scripts and styles unchanged
         */
        fun formatHtml(text: String): String {
            val result = StringBuilder()
            var indent = 0
            var i = 0
            var inTag = false
            var inComment = false
            var inScript = false
            var inStyle = false
            var inQuotes = false
            var quoteChar = ' '

            // Elements that should remain inline when possible
            val inlineElements = setOf(
                "span", "a", "strong", "em", "b", "i", "u", "small", "code", "kbd",
                "var", "samp", "sub", "sup", "mark", "del", "ins", "abbr", "cite",
                "dfn", "q", "time"
            )

            // Self-closing elements
            val voidElements = setOf(
                "br", "img", "input", "hr", "meta", "link", "area", "base", "col",
                "embed", "param", "source", "track", "wbr"
            )

            // Checks run in order: quotes, comments, script, style, doctype, then tags and text.
            // The first match consumes the character.
            while (i < text.length) {
                val char = text[i]

                // Handle quotes (avoid messing with content inside attributes)
                if (inQuotes) {
                    result.append(char)

                    // End quote if we find the matching quote
                    if (char == quoteChar && (i == 0 || text[i - 1] != '\\')) inQuotes = false
                    // Move to next char
                    i++
                    continue
                }

                // Start quotes if in a tag
                if (inTag && (char == '"' || char == '\'' || char == '`')) {
                    // inTag stays set through a script or style body, so quotes there are matched
                    // here first. A closing tag inside a string literal therefore does not end the
                    // block.
                    inQuotes = true
                    quoteChar = char
                    result.append(char)
                    // Move to next char
                    i++
                    continue
                }

                // Handle comments
                if (!inComment && !inScript && !inStyle && i + 3 < text.length && text.substring(i, i + 4) == "<!--") {
                    // A comment starts on its own line at the current indent. Its inside is copied
                    // without reindenting.
                    if (result.isNotEmpty() && result.last() != '\n') result.append('\n')
                    result.append("    ".repeat(indent))
                    inComment = true
                    result.append("<!--")
                    i += 4
                    continue
                }

                // End comments
                if (inComment) {
                    result.append(char)
                    if (i + 2 < text.length && text.substring(i, i + 3) == "-->") {
                        // char is the first '-' of "-->" and is already appended, so "->"
                        // completes the marker.
                        result.append("->")
                        inComment = false
                        i += 3
                        continue
                    }
                    i++
                    continue
                }

                // Handle script and style blocks
                if (inScript) {
                    result.append(char)
                    // The opening tag's '>' is copied by this branch too. Only the closing tag's
                    // '<' ends the block. The rest of "</script>" is then copied as tag content
                    // with inTag still set. So a script block never changes indent.
                    if (char == '<' && i + 8 < text.length &&
                        text.substring(i, i + 9).lowercase() == "</script>"
                    ) inScript = false

                    i++
                    continue
                }

                if (inStyle) {
                    result.append(char)
                    // Same as script: the opening '>' and the closing tag leave indent unchanged.
                    if (char == '<' && i + 7 < text.length &&
                        text.substring(i, i + 8).lowercase() == "</style>"
                    ) inStyle = false

                    i++
                    continue
                }

                // Handle DOCTYPE declaration as a special case
                if (!inTag && char == '<' && i + 8 < text.length &&
                    text.substring(i, i + 9).lowercase() == "<!doctype"
                ) {
                    // Find the closing >
                    val closePos = text.indexOf('>', i)
                    // Without a closing '>', the doctype falls through and is handled as an
                    // ordinary tag.
                    if (closePos != -1) {
                        val doctype = text.substring(i, closePos + 1)
                        result.append(doctype)
                        result.append('\n')
                        i = closePos + 1
                        continue
                    }
                }

                when {
                    // Handle opening or closing tag
                    char == '<' -> {
                        // The name scan stops at a space, '>' or line break, so "<br/>" gives
                        // "br/" here. The '>' branch parses the name again without the slash.
                        val isClosing = i + 1 < text.length && text[i + 1] == '/' // Check if this is a closing tag start
                        val startChar = if (isClosing) i + 2 else i + 1
                        var endChar = startChar

                        // Scan to the end of the tag name
                        while (endChar < text.length && text[endChar] != ' ' &&
                            text[endChar] != '>' && text[endChar] != '\n'
                        ) endChar++

                        val tagName = text.substring(startChar, endChar).lowercase()

                        // Closing block tags reduce the indent
                        if (isClosing && tagName !in inlineElements) {
                            // A closing block tag lowers the indent before it is written, so it
                            // lines up with its opening tag. Inline tags never change indent.
                            indent--
                            if (indent < 0) indent = 0
                        }

                        // Add newline and indentation for block elements
                        if (tagName !in inlineElements) {
                            // Block and void tags start on a new line; inline tags stay in the
                            // running text.
                            if (!result.isEmpty() && result.last() != '\n') result.append('\n')

                            result.append("    ".repeat(indent))

                        }

                        // Append the '<'
                        result.append(char)


                        when {
                            // Special handling for script
                            // and style tags
                            !isClosing && tagName == "script" -> {
                                inScript = true
                                inTag = true
                            }

                            !isClosing && tagName == "style" -> {
                                inStyle = true
                                inTag = true
                            }

                            // Otherwise just mark that we are inside a tag
                            else -> inTag = true
                        }

                    }
                    // Handle the end of a tag (>)
                    char == '>' -> {
                        result.append(char)

                        // Get tag name
                        val tagStart = result.lastIndexOf('<') + 1
                        if (tagStart > 0 && inTag) {
                            val tagContent = result.substring(tagStart, result.length - 1).trim()

                            // Both "<br/>" and "<br />" count as self-closing and do not raise the
                            // indent.
                            val isSelfClosing = tagContent.endsWith('/') ||
                                    (result.length >= 2 && result[result.length - 2] == '/')

                            // For "/div" or "div class=\"x\"" the extracted name is "div".
                            val hasSlash = tagContent.startsWith('/')

                            // Extract just the tag name (before any space, '/' or '>')
                            val tagName = tagContent.substring(
                                if (hasSlash) 1 else 0,
                                ((if (hasSlash) 1 else 0) until tagContent.length)
                                    .firstOrNull { tagContent[it] in listOf(' ', '/', '>') }
                                    ?.takeIf { it != 0 } ?: tagContent.length).lowercase()

                            // Handle indent increase for opening tags
                            if (!hasSlash && !isSelfClosing && tagName !in voidElements && tagName !in inlineElements)
                                // Only opening block tags raise the indent. Text after them stays
                                // on the same line until the next block tag.
                                indent++

                        }

                        inTag = false
                    }

                    // Handle text content
                    else -> {
                        // Inside a tag, copy everything
                        if (inTag) result.append(char)
                        // Only process whitespace outside of tags
                        else if (char !in arrayOf('\n', '\r', '\t')) {
                            // Outside tags, line breaks and tabs are dropped and spaces collapse
                            // to one, with none at line start. Inside a tag every character is
                            // copied.
                            if (char == ' ') {
                                // Avoid multiple consecutive spaces
                                if (result.isNotEmpty() && result.last() != ' ' && result.last() != '\n')
                                    result.append(char)

                            } else result.append(char)
                        }
                    }
                }

                i++
            }

            return result.toString().trim()
        }

        fun formatJs(text: String): String {
            val result = StringBuilder()
            var indent = 0
            var i = 0
            var inComment = false
            var inSingleLineComment = false
            var inQuotes = false
            var quoteChar = ' '

            // Source indentation is discarded. Spaces at line start are dropped, and runs of line
            // breaks (including "\r\n") collapse to one. The else branch then writes the computed
            // indent before the next other character.
            while (i < text.length) {
                val char = text[i]

                // Block comments are copied unchanged, including their line breaks; one that starts
                // a line gets the line's indent first.
                if (!inQuotes && i + 1 < text.length && text.substring(i, i + 2) == "/*") {
                    if (result.isNotEmpty() && result.last() == '\n') result.append("    ".repeat(indent))
                    result.append("/*")
                    inComment = true
                    i += 2
                    continue
                }

                if (inComment) {
                    result.append(char)
                    if (i + 1 < text.length && text.substring(i, i + 2) == "*/") {
                        result.append('/')
                        inComment = false
                        i += 2
                    } else
                        i++

                    continue
                }

                // Handle single-line comments; one that starts a line gets the line's indent first.
                if (!inQuotes && i + 1 < text.length && text.substring(i, i + 2) == "//") {
                    if (result.isNotEmpty() && result.last() == '\n') result.append("    ".repeat(indent))
                    result.append("//")
                    inSingleLineComment = true
                    i += 2
                    continue
                }

                // Handle comment ending
                if (inSingleLineComment) {
                    // The comment keeps its own line break, so the following code starts a new,
                    // indented line.
                    result.append(char)
                    if (char == '\n')
                        inSingleLineComment = false

                    i++
                    continue
                }

                // Handle quotes
                if (char == '"' || char == '\'' || char == '`') {
                    // Backtick strings are tracked like quotes. A quote preceded by an odd run of
                    // backslashes is escaped and does not close the string.
                    if (!inQuotes) {
                        // An opening quote at the start of a line gets the line's indent first.
                        if (result.isNotEmpty() && result.last() == '\n') result.append("    ".repeat(indent))
                        inQuotes = true
                        quoteChar = char
                    } else if (char == quoteChar && (i - 1 downTo 0).takeWhile { text[it] == '\\' }.size % 2 == 0)
                        inQuotes = false

                    result.append(char)
                    i++
                    continue
                }

                if (inQuotes) {
                    result.append(char)
                    i++
                    continue
                }

                // Process code outside of strings and comments
                when (char) {
                    '{', '[' -> {
                        result.append(char)
                        // Look ahead to see if this is an empty {} or []
                        var j = i + 1
                        // The lookahead skips whitespace, so "{ }" and "[\n]" count as empty. An
                        // empty pair neither indents nor breaks. The closing branches must see the
                        // same pair to keep indent balanced.
                        while (j < text.length && text[j] in arrayOf(' ', '\t', '\n', '\r')) j++

                        val nextChar = if (j < text.length) text[j] else '\u0000'
                        val isEmpty = (char == '{' && nextChar == '}') || (char == '[' && nextChar == ']')

                        if (!isEmpty) {
                            indent++
                            if (i + 1 < text.length && text[i + 1] != '\n')
                                // When the source already has a break here, the newline branch
                                // emits it, which avoids a blank line.
                                result.append('\n')

                        }
                    }

                    '}' -> {
                        // Look back to see if this is an empty {} or []
                        var j = result.length - 1
                        // This looks back in the output for '{'. For an empty block the whitespace
                        // is stripped, so "{ }" becomes "{}". Indent is not lowered, because that
                        // '{' did not raise it.
                        while (j >= 0 && result[j] in arrayOf(' ', '\t', '\n', '\r')) j--

                        val isEmpty = j >= 0 && result[j] == '{'
                        if (isEmpty) {
                            // If it's an empty {}, remove any newlines before it
                            while (result.isNotEmpty() && result.last() in arrayOf(' ', '\t', '\n', '\r'))
                                result.setLength(result.length - 1)

                        } else {
                            indent--; if (indent < 0) indent = 0
                            if (!result.isEmpty() && result.last() != '\n')
                                result.append('\n')

                            // Drop spaces left before the line break
                            while (result.length > 1 && result[result.length - 2] == ' ') {
                                // Each pass removes a space and the break after it, then restores
                                // the break: "a \n" becomes "a\n".
                                result.setLength(result.length - 2)
                                result.append('\n')
                            }

                            // A closing brace never reaches the else branch, so its indent is
                            // written here.
                            result.append("    ".repeat(indent))

                        }

                        result.append(char)
                    }

                    ']' -> {
                        // Look back to see if this is an empty []
                        var j = result.length - 1
                        while (j >= 0 && result[j] in arrayOf(' ', '\t', '\n', '\r')) j--

                        val isEmpty = j >= 0 && result[j] == '['
                        if (isEmpty) {
                            // If it's an empty [], remove any newlines before it
                            while (result.isNotEmpty() && result.last() in arrayOf(' ', '\t', '\n', '\r'))
                                result.setLength(result.length - 1)

                        } else {
                            // Same pairing rule as '}', applied to brackets.
                            indent--; if (indent < 0) indent = 0
                            if (!result.isEmpty() && result.last() != '\n') result.append('\n')
                            // Drop spaces left before the line break
                            while (result.length > 1 && result[result.length - 2] == ' ') {
                                result.setLength(result.length - 2)
                                result.append('\n')
                            }

                            result.append("    ".repeat(indent))

                        }

                        result.append(char)
                    }

                    ';' -> {
                        result.append(char)
                        // ';' always ends the line, even inside parentheses, so each clause of a
                        // for header goes on its own line. No break is added when the source
                        // already has one.
                        if (i + 1 < text.length && text[i + 1] != '\n')
                            result.append('\n')

                    }

                    '\t' -> {
                        // Tabs become a single space
                        if (result.isNotEmpty() && result.last() != ' ' && result.last() != '\n')
                            result.append(' ')

                    }

                    '\n', '\r' -> {
                        // Handle newlines
                        if (result.isNotEmpty() && result.last() != '\n') result.append('\n')
                    }

                    ' ' -> {
                        // Avoid consecutive spaces
                        if (result.isNotEmpty() && result.last() != ' ' && result.last() != '\n')
                            result.append(' ')

                    }

                    else -> {
                        // Indent at the start of a line, then add the character
                        if (result.isNotEmpty() && result.last() == '\n') result.append("    ".repeat(indent))
                        result.append(char)
                    }
                }

                i++
            }

            return result.toString().trim()
        }

        /**
         * Parses ANSI color codes and returns the corresponding ARGB color and code length
         * @param codes List of parameters from ANSI escape sequence
         * @param startIdx Starting position in codes list
         * @return Pair of color and number of parameters consumed, or null if the codes are not a 256-color or RGB sequence
         */
        fun parseAnsiColor(codes: List<Number>, startIdx: Int): Pair<Int, Int>? {
            if (startIdx >= codes.size) return null

            val code = codes[startIdx].toInt()

            // The codes list holds the parameters after 38 or 48, and startIdx points at the 5 or
            // 2 selector. The returned count includes the selector, so the caller skips 2 for 5;n
            // and 4 for 2;r;g;b. With too few parameters left, null is returned.
            return when {
                // Check for 256-color support (38;5;n or 48;5;n)
                code == 5 && startIdx + 1 < codes.size -> {
                    val colorCode = codes[startIdx + 1].toInt()
                    // Indices outside 0..255 fall back to white instead of failing. The 16-entry
                    // table is plain RGB with no alpha, so 0xff000000 is OR'd in to make it
                    // opaque.
                    val color = if (colorCode < 0 || colorCode > 255) Color.WHITE
                    else if (colorCode < 16) intArrayOf(
                        0x000000, 0x800000, 0x008000, 0x808000, 0x000080, 0x800080, 0x008080, 0xC0C0C0,
                        0x808080, 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFFFFF
                    )[colorCode] or 0xff000000.toInt()
                    else if (colorCode < 232) {
                        // 6x6x6 color cube
                        val cube = colorCode - 16
                        // Each axis takes a value from 0 to 5, scaled by 51 to reach 0..255. For
                        // 196, cube is 180, giving rgb(5*51, 0, 0) = (255, 0, 0).
                        Color.rgb(cube / 36 * 51, cube % 36 / 6 * 51, cube % 6 * 51)
                    } else {
                        // Grayscale ramp
                        val gray = (colorCode - 232) * 10 + 8
                        // Codes 232..255 give grays from 8 to 238 in steps of 10.
                        Color.rgb(gray, gray, gray)
                    }
                    color to 2
                }

                // Check for RGB support (38;2;r;g;b or 48;2;r;g;b)
                code == 2 && startIdx + 3 < codes.size -> {
                    // Components are clamped, so out-of-range values still give a color.
                    val r = codes[startIdx + 1].toInt().coerceIn(0, 255)
                    val g = codes[startIdx + 2].toInt().coerceIn(0, 255)
                    val b = codes[startIdx + 3].toInt().coerceIn(0, 255)
                    Color.rgb(r, g, b) to 4
                }

                else -> null
            }
        }

    }

}
