/*
 * Streams the text of a JSON object into tokens for param markup, even when the text arrives split
 * across several convert calls. TextTag tokens carry raw tag text, and XmlTextElement tokens carry
 * XML-escaped content. The parse state lives in fields, so chunks must go to one instance in
 * order, and finish must follow the last chunk to flush a pending unquoted value. Quoted strings
 * are emitted a character at a time, while numbers, literals, arrays and nested objects are
 * buffered and emitted whole as raw JSON text.
 */
package com.cylaria.util

/**
 * Incrementally turns the characters of a JSON object into XML `<param>` tokens.
 */
class JsonToXmlConverter {
    /**
     * Kept across convert calls, so a token split between chunks resumes where it stopped.
     */
    private var state: ChatCore = ChatCore.WAIT_BRACE
    /**
     * Holds the key being read, the hex digits of a unicode escape, or the raw text of an unquoted
     * or nested value.
     */
    private val buffer = StringBuilder()
    /**
     * Counts the open brackets inside a nested value; the value ends when the count returns to 0.
     */
    private var depth = 0
    /**
     * This flag and escaped track strings inside a nested value, so brackets within them are not
     * counted.
     */
    private var inQuotes = false
    private var escaped = false
    private var unicodeCount = 0
    /**
     * True when the value began with [ or {, so the value ends by bracket count rather than at a
     * comma, brace or whitespace.
     */
    private var nested = false

    /** Emits the buffered primitive value and the closing tag, then resets the value state. */
    fun flushValue(output: ArrayList<Any>) {
        // The whole value becomes one escaped element; the state field is left for the caller to
        // set.
        val value = buffer.toString()
        output.add(XmlTextElement(escapeXml(value)))
        output.add(TextTag("</param>"))
        buffer.clear()
        depth = 0
        inQuotes = false
        escaped = false
        nested = false
    }

    fun convert(jsonInput: String): ArrayList<Any> {
        val output = ArrayList<Any>()
        for (c in jsonInput) {
            when (state) {
                ChatCore.WAIT_BRACE -> if (c == '{') {
                    state = ChatCore.WAIT_KEY_QUOTE
                }

                // Only a quote moves on, so for an empty object {} the closing brace is skipped
                // and the converter stays in this state.
                ChatCore.WAIT_KEY_QUOTE -> if (c == '"') {
                    state = ChatCore.READ_KEY
                    buffer.clear()
                }

                ChatCore.READ_KEY -> when (c) {
                    '"' -> {
                        val key = escapeXml(buffer.toString())
                        // The opening tag is emitted as soon as the key closes, before the value
                        // is seen, and is prefixed by a newline and two spaces.
                        output.add(TextTag("\n  <param name=\"$key\">"))
                        state = ChatCore.WAIT_COLON
                    }

                    '\\' -> { /* ignore escape in key */
                    }

                    else -> buffer.append(c)
                }

                ChatCore.WAIT_COLON -> if (c == ':') {
                    state = ChatCore.WAIT_VALUE
                }

                ChatCore.WAIT_VALUE -> {
                    if (!c.isWhitespace()) {
                        if (c == '"') {
                            state = ChatCore.READ_STRING
                        } else {
                            state = ChatCore.READ_PRIMITIVE
                            buffer.clear()
                            buffer.append(c)
                            // Example: a value starting with [ gets nested true and depth 1, while
                            // a value starting with 4 gets nested false and depth 0.
                            nested = (c == '[' || c == '{')
                            depth = if (nested) 1 else 0
                            inQuotes = false
                            escaped = false
                        }
                    }
                }

                ChatCore.READ_STRING -> {
                    when (c) {
                        '"' -> {
                            state = ChatCore.WAIT_COMMA
                            // String content was already emitted, so only the end tag remains.
                            output.add(TextTag("</param>"))
                        }

                        '\\' -> state = ChatCore.ESCAPE
                        else -> {
                            val out = escapeXml(c.toString())
                            output.add(XmlTextElement(out))
                        }
                    }
                }

                ChatCore.ESCAPE -> {
                    when (c) {
                        'u' -> {
                            state = ChatCore.UNICODE_ESCAPE
                            buffer.clear()
                            unicodeCount = 0
                        }

                        else -> {
                            // Unknown escape letters pass through as themselves, so an escaped x
                            // yields x.
                            val mapped = when (c) {
                                'b' -> "\b"
                                'f' -> "\u000C"
                                'n' -> "\n"
                                'r' -> "\r"
                                't' -> "\t"
                                '"' -> "\""
                                '\\' -> "\\"
                                '/' -> "/"
                                else -> c.toString()
                            }
                            val out = escapeXml(mapped)
                            output.add(XmlTextElement(out))
                            state = ChatCore.READ_STRING
                        }
                    }
                }

                ChatCore.UNICODE_ESCAPE -> {
                    buffer.append(c)
                    unicodeCount++
                    if (unicodeCount == 4) {
                        try {
                            val cp = buffer.toString().toInt(16).toChar()
                            output.add(XmlTextElement(escapeXml(cp.toString())))
                        } catch (_: Exception) {
                        }
                        state = ChatCore.READ_STRING
                    }
                }

                ChatCore.READ_PRIMITIVE -> {
                    // Example: [1,{"x":"]"}] takes depth 1, 2, then back to 1 and 0; the ] inside
                    // quotes is appended without counting, and the whole text is flushed once.
                    if (nested) {
                        if (inQuotes) {
                            buffer.append(c)
                            if (escaped) escaped = false
                            else if (c == '\\') escaped = true
                            else if (c == '"') inQuotes = false
                        } else {
                            when (c) {
                                '"' -> {
                                    inQuotes = true
                                    buffer.append(c)
                                }

                                '[', '{' -> {
                                    depth++
                                    buffer.append(c)
                                }

                                ']', '}' -> {
                                    depth--
                                    buffer.append(c)
                                    if (depth == 0) {
                                        flushValue(output)
                                        state = ChatCore.WAIT_COMMA
                                    }
                                }

                                else -> buffer.append(c)
                            }
                        }
                    } else {
                        when {
                            // Example: in {"a": 12} the brace ends 12, emits it with its end tag
                            // and returns to WAIT_BRACE; a space would instead leave WAIT_COMMA to
                            // find the separator.
                            c == ',' || c == '}' || c.isWhitespace() -> {
                                flushValue(output)
                                state = when (c) {
                                    ',' -> ChatCore.WAIT_KEY_QUOTE
                                    '}' -> ChatCore.WAIT_BRACE
                                    else -> ChatCore.WAIT_COMMA
                                }
                            }

                            else -> buffer.append(c)
                        }
                    }
                }

                ChatCore.WAIT_COMMA -> {
                    // Spaces and any other characters are skipped until a separator or closing
                    // brace arrives.
                    if (c == ',') state = ChatCore.WAIT_KEY_QUOTE
                    else if (c == '}') state = ChatCore.WAIT_BRACE
                }
            }
        }
        return output
    }

    fun finish(): ArrayList<Any> {
        val output = ArrayList<Any>()
        // An unclosed nested value is flushed with its partial raw text, while an unfinished
        // quoted string gets no end tag here.
        if (state == ChatCore.READ_PRIMITIVE && buffer.isNotEmpty()) {
            flushValue(output)
        }
        return output
    }

    companion object {
        fun escapeXml(text: String): String {
            // & is replaced first so that ampersands added by later replacements are not escaped
            // again; for example a<b&c becomes a&lt;b&amp;c.
            return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;")
        }
    }
}

/** The states of [JsonToXmlConverter] while it reads a JSON object character by character. */
internal enum class ChatCore {
    WAIT_BRACE,
    WAIT_KEY_QUOTE,
    READ_KEY,
    WAIT_COLON,
    WAIT_VALUE,
    READ_STRING,
    ESCAPE,
    UNICODE_ESCAPE,
    READ_PRIMITIVE,
    WAIT_COMMA,
}
