package text

/** Small text helpers of the chat list. */
object StringUtils {
    /** [text] cut to [maxLength] characters, with "…" marking a cut. */
    fun truncate(maxLength: Int, text: String): String =
        if (text.length <= maxLength) text else text.take(maxLength) + "…"

    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
