package app.text

/** The string checks PluginInfoEffect calls. Written from its caller. */
object StringUtils {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
