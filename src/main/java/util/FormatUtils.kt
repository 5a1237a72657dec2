package util

/** Builds text from parts. */
object FormatUtils {
    /** The URL made of [parts], joined in order. */
    @JvmStatic
    fun formatUrl(vararg parts: String): String = parts.joinToString("")
}
