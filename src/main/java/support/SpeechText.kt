package support

/**
 * The part of a reply that is read aloud: tool calls, tool results and the model's reasoning are
 * left out, and Markdown marks are dropped.
 */
object SpeechTextComposer {
    private val hidden = listOf(
        Regex("<tool\\s[^>]*>.*?</tool>", RegexOption.DOT_MATCHES_ALL),
        Regex("<tool_result[^>]*>.*?</tool_result>", RegexOption.DOT_MATCHES_ALL),
        Regex("<think>.*?(</think>|$)", RegexOption.DOT_MATCHES_ALL),
        Regex("```.*?(```|$)", RegexOption.DOT_MATCHES_ALL),
    )

    /** [message] as it is spoken in the voice of the active character card [activeCardId]. */
    fun compose(message: String, activeCardId: String?): String {
        var text = message
        hidden.forEach { text = it.replace(text, " ") }
        return text.replace(Regex("[*_`#>]+"), "").replace(Regex("\\[([^\\]]+)]\\([^)]*\\)"), "$1").trim()
    }
}

/** Applies the speech cleaner: the configured patterns are removed before speaking. */
object SpeechTextFilter {
    /** Patterns removed from every spoken text (emoji and bracketed stage directions by default). */
    @Volatile
    var patterns: List<Regex> = listOf(
        Regex("[\\x{1F300}-\\x{1FAFF}\\x{2600}-\\x{27BF}]"),
        Regex("\\([^)]*\\)|（[^）]*）"),
    )

    fun filter(text: String): String {
        var out = text
        patterns.forEach { out = it.replace(out, "") }
        return out.replace(Regex("\\s+"), " ").trim()
    }
}
