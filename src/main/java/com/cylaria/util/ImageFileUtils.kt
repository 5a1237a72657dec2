package com.cylaria.util

/** Tells text files from binary ones (images, archives...) by their first bytes. */
object ImageFileUtils {
    /**
     * True when the first [length] bytes of [bytes] read as text: no NUL byte, and at most one in
     * ten bytes a control character other than tab, line feed, carriage return or form feed.
     */
    @JvmStatic
    fun isLikelyText(bytes: ByteArray, length: Int): Boolean {
        val n = minOf(length, bytes.size)
        var control = 0
        for (i in 0 until n) {
            val b = bytes[i].toInt() and 0xFF
            if (b == 0) return false
            if (b < 0x20 && b != 9 && b != 10 && b != 13 && b != 12) control++
        }
        return control * 10 <= n
    }
}
