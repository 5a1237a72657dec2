/*
 * Parses base-10 unsigned text with an optional leading '+', returning null on empty input, a lone
 * sign, any non-digit or overflow. Both parsers use the same two-stage cut-off and catch
 * wraparound after adding each digit.
 */
package app.support

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Parses unsigned decimal numbers; each parser returns `null` if the string doesn't
 * represent a value of its type.
 */
object UnsignedParser {
    @JvmField
    var cachedVector: ImageVector? = null

    fun parseUInt(string: String): UInt? {
        val radix = 10
        require(radix in 2..36) { "radix $radix was not in valid range 2..36" }
        val length = string.length
        if (length == 0) return null
        var index = 0
        val firstChar = string[0]
        // Any character below '0', such as '-' or a space, ends parsing unless it is a '+'
        // followed by more characters, so "+" alone and "-5" both return null.
        if (firstChar < '0') {
            if (length == 1 || firstChar != '+') return null
            index++
        }
        // UInt.MAX_VALUE / 36: the cut-off for the largest radix, narrowed once it is exceeded.
        val limitForMaxRadix = 119304647u
        var limit = limitForMaxRadix
        var result = UInt.MIN_VALUE
        while (index < length) {
            val digit = string[index].digitToIntOrNull(radix)
            if (digit != null && digit >= 0) {
                // The first time the limit is exceeded it narrows to UInt.MAX_VALUE / 10, which is
                // 429496729; a second excess, or one above the narrowed limit, means multiplying
                // would overflow.
                if (result > limit) {
                    if (limit != limitForMaxRadix) return null
                    limit = UInt.MAX_VALUE / radix.toUInt()
                    if (result > limit) return null
                }
                result *= radix.toUInt()
                val beforeAdding = result
                result += digit.toUInt()
                // A sum smaller than before the add means it wrapped; e.g. "4294967296" reaches
                // 4294967290, and adding 6 wraps to 0, giving null.
                if (result < beforeAdding) return null
            } else {
                return null
            }
            index++
        }
        return result
    }

    fun parseULong(string: String): ULong? {
        val radix = 10
        require(radix in 2..36) { "radix $radix was not in valid range 2..36" }
        val length = string.length
        if (length == 0) return null
        var index = 0
        val firstChar = string[0]
        if (firstChar < '0') {
            if (length == 1 || firstChar != '+') return null
            index++
        }
        // ULong.MAX_VALUE / 36: the cut-off for the largest radix, narrowed once it is exceeded.
        val limitForMaxRadix = 512409557603043100uL
        var cutoff = limitForMaxRadix
        var result = ULong.MIN_VALUE
        while (index < length) {
            val digit = string[index].digitToIntOrNull(radix)
            if (digit != null && digit >= 0) {
                // Same scheme as parseUInt, with the cut-off narrowing to ULong.MAX_VALUE / 10.
                if (result > cutoff) {
                    if (cutoff != limitForMaxRadix) return null
                    cutoff = ULong.MAX_VALUE / radix.toULong()
                    if (result > cutoff) return null
                }
                result *= radix.toULong()
                val beforeAdding = result
                result += digit.toULong()
                // Wraparound on the add shows up as a smaller result, so values just past
                // ULong.MAX_VALUE return null.
                if (result < beforeAdding) return null
            } else {
                return null
            }
            index++
        }
        return result
    }
}
