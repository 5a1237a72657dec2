package app.theme2

import a2.DefaultTheme
import a2.Highlighter
import a2.ParsedOutput
import v1.SourceText
import v1.SpanBuilder
import v1.TextSpan

class CodeHighlighter : Highlighter {
    
    /**
     * Every character is appended exactly once and in order: plain text between matches, styled
     * text for each match, then a plain tail. Empty content gives an empty build.
     */
    override fun parse(text: SourceText): ParsedOutput {
        val str = text.content
        val pattern = CommandSyntax.commandPattern
        val defaultColor = SyntaxColors.plain
        val m = SpanBuilder()
        val matcher = pattern.matcher(str)
        var lastEnd = 0
        
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            
            // A gap of zero length adds nothing, so two matches that touch get no empty plain span
            // between them.
            if (start > lastEnd) {
                 val index = m.pushStyle(TextSpan(defaultColor))
                 // The pop in finally keeps the style stack balanced even if append throws.
                 try {
                     m.append(str.substring(lastEnd, start))
                 } finally {
                     m.pop(index)
                 }
            }

            // The first named group that matched decides the color; a missing group counts as no match
            val style = when {
                runCatching { matcher.group("KEYWORD") }.getOrNull() != null -> SyntaxColors.keyword
                runCatching { matcher.group("COMMAND") }.getOrNull() != null -> SyntaxColors.command
                runCatching { matcher.group("STRING") }.getOrNull() != null -> SyntaxColors.string
                runCatching { matcher.group("COMMENT") }.getOrNull() != null -> SyntaxColors.comment
                runCatching { matcher.group("OPERATOR") }.getOrNull() != null -> SyntaxColors.operator
                runCatching { matcher.group("WARNING") }.getOrNull() != null -> SyntaxColors.warning
                runCatching { matcher.group("ERROR") }.getOrNull() != null -> SyntaxColors.error
                else -> defaultColor
            }

            val index = m.pushStyle(TextSpan(style))
            try {
                m.append(str.substring(start, end))
            } finally {
                m.pop(index)
            }
            lastEnd = end
        }
        
        // This covers text after the last match, or the whole string when nothing matched.
        if (lastEnd < str.length) {
             val index = m.pushStyle(TextSpan(defaultColor))
             try {
                 m.append(str.substring(lastEnd))
             } finally {
                 m.pop(index)
             }
        }
        
        val result = m.build()
        return ParsedOutput(result, DefaultTheme.theme)
    }
}
