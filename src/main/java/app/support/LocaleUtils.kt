package app.support

import android.content.Context

object LocaleUtils {
    /**
     * Compares two nullable comparables, treating `null` as the smallest value: two `null`s are
     * equal, and a `null` sorts before any non-null value.
     */
    @JvmStatic
    fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int = when {
        // The identity check covers both-null and the same instance without calling compareTo.
        a === b -> 0
        a === null -> -1
        b === null -> 1
        else -> a.compareTo(b)
    }

    @JvmStatic
    fun isChineseLocale(context: Context): Boolean {
        val locale = context.resources.configuration.locales[0]
        val language = locale.language
        // Only the first configured locale is checked; both "zh" and the three-letter "zho" count.
        return language == "zh" || language == "zho"
    }
}
