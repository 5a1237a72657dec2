/*
 * Recolors text for display by running SyntaxHighlighter's pattern over it. Each match is wrapped
 * in the color of the first of its named groups that matched, and unmatched stretches get the
 * plain color. Every character is appended once and in order, so the styled text keeps the same
 * length and the identity offset mapping holds.
 */
package app.theme2

import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

class CodeHighlighter : VisualTransformation {
    
    override fun filter(text: AnnotatedString): TransformedText {
        val str = text.text
        val pattern = SyntaxHighlighter.highlightPattern
        val defaultColor = SyntaxColors.plain
        val builder = AnnotatedString.Builder()
        val matcher = pattern.matcher(str)
        // Marks where the last styled span ended; text between it and the next match gets the
        // plain color, so a 10-character string with one match at 3..5 becomes plain 0..3, colored
        // 3..5 and plain 5..10.
        var lastEnd = 0
        
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            
            if (start > lastEnd) {
                 val index = builder.pushStyle(SpanStyle(defaultColor))
                 try {
                     builder.append(str.substring(lastEnd, start))
                 } finally {
                     // Popping in finally keeps the style stack balanced even if append throws.
                     builder.pop(index)
                 }
            }

            // The first named group that matched decides the color; a missing group counts as no match
            val style = when {
                // Groups are tested in this order, so if both KEYWORD and COMMAND captured, the
                // keyword color wins.
                runCatching { matcher.group("KEYWORD") }.getOrNull() != null -> SyntaxColors.keyword
                runCatching { matcher.group("COMMAND") }.getOrNull() != null -> SyntaxColors.command
                runCatching { matcher.group("STRING") }.getOrNull() != null -> SyntaxColors.string
                runCatching { matcher.group("COMMENT") }.getOrNull() != null -> SyntaxColors.comment
                runCatching { matcher.group("OPERATOR") }.getOrNull() != null -> SyntaxColors.operator
                runCatching { matcher.group("WARNING") }.getOrNull() != null -> SyntaxColors.warning
                runCatching { matcher.group("ERROR") }.getOrNull() != null -> SyntaxColors.error
                else -> defaultColor
            }

            val index = builder.pushStyle(SpanStyle(style))
            try {
                builder.append(str.substring(start, end))
            } finally {
                builder.pop(index)
            }
            lastEnd = end
        }
        
        if (lastEnd < str.length) {
             val index = builder.pushStyle(SpanStyle(defaultColor))
             try {
                 builder.append(str.substring(lastEnd))
             } finally {
                 builder.pop(index)
             }
        }
        
        val result = builder.toAnnotatedString()
        return TransformedText(result, OffsetMapping.Identity)
    }
}
