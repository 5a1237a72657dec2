package parsing

/** Number parsing for the settings' text fields. */
object NumberParser {
    /** The trimmed text as a Float; null when the text is null, blank or not a number. */
    fun parseFloatOrNull(s: String?): Float? = s?.trim()?.toFloatOrNull()
}
