package com.cylaria.ui.features.chat.components.part

import com.cylaria.ui.theme.ColorPalette
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * Colours tag-like markup: angle brackets, tag names, '=' signs and quoted attribute values.
 * Text that does not start with '<' and end with '>' is returned unstyled.
 */
fun MarkupHighlighter(text: String): AnnotatedString {
    val trimmed = text.trimEnd()
    val leadingWhitespace = trimmed.takeWhile { it == ' ' || it == '\t' }
    val content = trimmed.substring(leadingWhitespace.length).trim()

    val builder = AnnotatedString.Builder()

    if (leadingWhitespace.isNotEmpty()) {
        builder.append(leadingWhitespace)
    }

    // Empty or blank text also ends up here and is returned unstyled, as does text such as "<a"
    // that opens but never closes.
    if (!content.startsWith('<') || !content.endsWith('>')) {
        builder.append(content)
        return builder.toAnnotatedString()
    }

    val colorBracket = Color(0xFF9C27B0L)
    val colorAttributeKey = Color(0xFF757575L)
    val colorAttributeValue = Color(0xFF4CAF50L)

    // insideTag is set by '<' and cleared by '>'. insideValue is toggled by every quote, so it can
    // stay set until the next quote.
    var insideTag = false
    var insideValue = false

    // Every styled character gets its own span. The try/finally always hands the index from pushStyle to
    // pop, even if appending throws.
    for (i in content.indices) {
        val ch = content[i]
        when {
            ch == '<' -> {
                insideTag = true
                val index = builder.pushStyle(SpanStyle(colorBracket))
                try {
                    builder.append(ch)
                } finally {
                    builder.pop(index)
                }
            }

            ch == '>' -> {
                insideTag = false
                val index = builder.pushStyle(SpanStyle(colorBracket))
                try {
                    builder.append(ch)
                } finally {
                    builder.pop(index)
                }
            }

            ch == '=' -> {
                val index = builder.pushStyle(SpanStyle(colorAttributeKey))
                try {
                    builder.append(ch)
                } finally {
                    builder.pop(index)
                }
            }

            ch == '"' -> {
                // the closing quote of a value is coloured, the opening one is not
                if (insideValue) {
                    val index = builder.pushStyle(SpanStyle(colorAttributeValue))
                    try {
                        builder.append(ch)
                    } finally {
                        builder.pop(index)
                    }
                } else {
                    builder.append(ch)
                }

                // A quote is coloured only when the flag was already set before it. Either way,
                // the quote flips the flag.
                insideValue = !insideValue
            }

            // Branch order matters here. Inside a tag, letters and digits take this colour even
            // when insideValue is set, so this branch must stay above the value branch.
            insideTag && ch.isLetterOrDigit() -> {
                val index = builder.pushStyle(SpanStyle(Color(ColorPalette.onPrimary.toULong())))
                try {
                    builder.append(ch)
                } finally {
                    builder.pop(index)
                }
            }

            insideValue -> {
                val index = builder.pushStyle(SpanStyle(colorAttributeValue))
                try {
                    builder.append(ch)
                } finally {
                    builder.pop(index)
                }
            }

            else -> builder.append(ch)
        }
    }

    return builder.toAnnotatedString()
}
