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

/** The speech cleaner: text matching the patterns set in the speech settings is not spoken. */
object SpeechTextFilter {
    /** The cleaner patterns of the speech settings (none until they are read). */
    @Volatile
    var patterns: List<Regex> = emptyList()

    fun filter(text: String): String {
        var out = text
        patterns.forEach { out = it.replace(out, "") }
        return out.replace(Regex("\\s+"), " ").trim()
    }
}
