package app.support

/**
 * Splits a reply into the parts that waifu mode sends as separate messages (MessageProcessingJob).
 * A marked segment is an action the reply sets apart between asterisks (`*smiles*`); tags such as
 * `<emotion>` are not part of the text that is sent.
 */
object TextSegmenter {
    class Segment(val text: String, val isMarked: Boolean)

    private val marked = Regex("\\*([^*]+)\\*")
    private val tags = Regex("<([a-zA-Z_]+)[^>]*>.*?</\\1>|<[^>]+>", RegexOption.DOT_MATCHES_ALL)
    // A sentence ends after its end punctuation (a run of it, "..." included) or at a line break; a
    // point between digits (1.5) ends none.
    private val sentenceEnd = Regex("(?<=[\u3002\uff01\uff1f.!?~\uff5e\u2026])(?![\u3002\uff01\uff1f.!?~\uff5e\u2026]|(?<=\\d\\.)\\d)|\\n+")
    private val punctuation = Regex("[\\p{P}~\uff5e]+$")

    /** The marked and plain segments of [content], in order. */
    fun parseSegments(content: String): List<Segment> {
        val segments = mutableListOf<Segment>()
        var start = 0
        for (match in marked.findAll(content)) {
            if (match.range.first > start) segments += Segment(content.substring(start, match.range.first), false)
            segments += Segment(match.groupValues[1], true)
            start = match.range.last + 1
        }
        if (start < content.length) segments += Segment(content.substring(start), false)
        return segments
    }

    /** [content] without its tags and their content, trimmed. */
    fun cleanText(content: String): String = tags.replace(content, "").trim()

    /** The sentences of [content]'s clean text; [removePunctuation] drops the punctuation that ends them. */
    fun splitSentences(content: String, removePunctuation: Boolean): List<String> =
        cleanText(content).split(sentenceEnd)
            .map { if (removePunctuation) punctuation.replace(it, "") else it }
            .map { it.trim() }
            .filter { it.isNotEmpty() }
}
