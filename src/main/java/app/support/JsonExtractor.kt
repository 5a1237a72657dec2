package app.support

/** Finds the JSON object in a model's reply, which may wrap it in prose or a code fence. */
object JsonExtractor {

    /**
     * The first balanced `{...}` of [text] (braces inside strings are skipped), or "" when there is
     * none.
     */
    fun extract(text: String): String {
        val start = text.indexOf('{')
        if (start < 0) return ""
        var depth = 0
        var inString = false
        var escaped = false
        for (i in start until text.length) {
            val c = text[i]
            when {
                escaped -> escaped = false
                inString && c == '\\' -> escaped = true
                c == '"' -> inString = !inString
                inString -> {}
                c == '{' -> depth++
                c == '}' -> if (--depth == 0) return text.substring(start, i + 1)
            }
        }
        return ""
    }
}
