package textutil

/** Text helpers of the formula cache's log lines. */
object StringUtils {
    /** The first [count] characters of [text] (all of it when shorter). */
    @JvmStatic
    fun take(count: Int, text: String): String = text.take(count)
}
