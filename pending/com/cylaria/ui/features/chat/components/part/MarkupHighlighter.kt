package com.cylaria.ui.features.chat.components.part

import com.cylaria.ui.theme.ColorPalette
import v1.b0_2
import v1.c_2
import v1.f_2
import y0.m0_2

/**
 * Colours tag-like markup: angle brackets, tag names, '=' signs and quoted attribute values.
 * Text that does not start with '<' and end with '>' is returned unstyled.
 */
fun MarkupHighlighter(text: String): f_2 {
    val trimmed = text.trim()
    val leadingWhitespace = trimmed.takeWhile { it == ' ' || it == '\t' }
    val content = trimmed.substring(leadingWhitespace.length)

    val builder = c_2()

    if (leadingWhitespace.isNotEmpty()) {
        builder.c(leadingWhitespace)
    }

    // Empty or blank text also ends up here and is returned unstyled, as does text such as "<a"
    // that opens but never closes.
    if (!content.startsWith('<') || !content.endsWith('>')) {
        builder.c(content)
        return builder.g()
    }

    val colorBracket = m0_2.d(0xFF9C27B0L)
    val colorAttributeKey = m0_2.d(0xFF757575L)
    val colorAttributeValue = m0_2.d(0xFF4CAF50L)

    // insideTag is set by '<' and cleared by '>'. insideValue is set by '=' even outside a tag and
    // toggled by every quote, so it can stay set until the next quote.
    var insideTag = false
    var insideValue = false

    // Every styled character gets its own span. The try/finally always hands the index from f to
    // e, even if appending throws.
    for (i in content.indices) {
        val ch = content[i]
        when {
            ch == '<' -> {
                insideTag = true
                val index = builder.f(b0_2(colorBracket))
                try {
                    builder.b(ch)
                } finally {
                    builder.e(index)
                }
            }

            ch == '>' -> {
                insideTag = false
                val index = builder.f(b0_2(colorBracket))
                try {
                    builder.b(ch)
                } finally {
                    builder.e(index)
                }
            }

            ch == '=' -> {
                insideValue = true
                val index = builder.f(b0_2(colorAttributeKey))
                try {
                    builder.b(ch)
                } finally {
                    builder.e(index)
                }
            }

            ch == '"' -> {
                // the closing quote of a value is coloured, the opening one is not
                if (insideValue) {
                    val index = builder.f(b0_2(colorAttributeValue))
                    try {
                        builder.b(ch)
                    } finally {
                        builder.e(index)
                    }
                } else {
                    builder.b(ch)
                }

                // A quote is coloured only when the flag was already set before it. Either way,
                // the quote flips the flag.
                insideValue = !insideValue
            }

            // Branch order matters here. Inside a tag, letters and digits take this colour even
            // when insideValue is set, so this branch must stay above the value branch.
            insideTag && ch.isLetterOrDigit() -> {
                val index = builder.f(b0_2(ColorPalette.onPrimary))
                try {
                    builder.b(ch)
                } finally {
                    builder.e(index)
                }
            }

            insideValue -> {
                val index = builder.f(b0_2(colorAttributeValue))
                try {
                    builder.b(ch)
                } finally {
                    builder.e(index)
                }
            }

            else -> builder.b(ch)
        }
    }

    return builder.g()
}
