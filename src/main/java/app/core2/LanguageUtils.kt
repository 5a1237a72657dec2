/*
 * Holds two stateless text helpers. The first maps a file name's extension to a language label.
 * The second removes escape sequences from terminal text by tokenizing it, keeping character text
 * and a few control characters.
 */
package app.core2

import fenbetra.Tokenizer
import terminal.CharToken
import terminal.ControlChar

internal object LanguageUtils {

    /**
     * Maps a file name's extension to a language name.
     *
     * If there's no match, "text" is returned.
     */
    fun getLanguageForFileName(fileName: String): String {
        // Text after the last dot is lowercased, so "Main.KT" gives "kotlin". "archive.tar.gz"
        // gives "gz", which maps to "text". A name with no dot, or one ending in a dot, gives the
        // empty default and also maps to "text".
        return when (fileName.substringAfterLast('.', "").lowercase()) {
            "java" -> "java"
            "kt" -> "kotlin"
            "kts" -> "kotlin"
            "cpp" -> "cpp"
            "c" -> "cpp"
            "cc" -> "cpp"
            "h" -> "cpp"
            "hpp" -> "cpp"
            "js" -> "javascript"
            "mjs" -> "javascript"
            "ts" -> "typescript"
            "tsx" -> "typescript"
            "py" -> "python"
            "pyw" -> "python"
            "pyc" -> "python"
            "swift" -> "swift"
            "dart" -> "dart"
            "go" -> "go"
            "rb" -> "ruby"
            "rbw" -> "ruby"
            "php" -> "php"
            "phtml" -> "php"
            "rs" -> "rust"
            "cs" -> "csharp"
            "html" -> "html"
            "htm" -> "html"
            "xhtml" -> "html"
            "xml" -> "xml"
            "svg" -> "xml"
            "xsl" -> "xml"
            "xsd" -> "xml"
            "css" -> "css"
            "scss" -> "css"
            "sass" -> "css"
            "less" -> "css"
            "json" -> "json"
            "sql" -> "sql"
            "yaml" -> "yaml"
            "yml" -> "yaml"
            "sh" -> "shell"
            "bash" -> "shell"
            "zsh" -> "shell"
            "md" -> "markdown"
            "markdown" -> "markdown"
            else -> "text"
        }
    }
    /**
     * Strip ansi escapes.
     */
    internal fun stripAnsiEscapes(input: String): String {
        // Input without an ESC character is returned unchanged as the same instance, and no
        // tokenizer is created.
        if (input.contains('\u001B')) {
            val tokenizer = Tokenizer(input, false, 3)
            val result = StringBuilder()
            // The loop consumes every token. The result holds only what the branches below append,
            // in input order.
            while (tokenizer.hasRemaining()) {
                // Only the text carried by CharToken tokens is kept from ordinary tokens.
                when (val token = tokenizer.nextToken()) {
                    is CharToken -> result.append(token.value)
                    else -> {
                        // Other tokens are dropped, except some control sequences.
                        if (token is ControlChar) {
                            // Selection is by enum ordinal, so reordering the enum behind
                            // token.code changes which control characters survive.
                            when (token.code.ordinal) {
                                3,
                                4,
                                7,
                                    -> result.append(token.ch)

                                else -> Unit
                            }
                        }
                    }
                }
            }
            return result.toString()
        }
        return input
    }

}
