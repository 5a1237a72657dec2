package terminal

import android.graphics.Color

/**
 * The extended-color SGR parser (38/48 ; 5 ; n and 38/48 ; 2 ; r ; g ; b) the emulator calls,
 * as app.core2.TextFormatter.parseAnsiColor holds it. TextFormatter itself waits in pending/
 * (its class body needs types the tree does not have); once it is in, the emulator's import
 * points back at it and this object goes.
 */
object TextFormatter {
    /**
     * Parses ANSI color codes and returns the corresponding ARGB color and code length
     * @param codes List of parameters from ANSI escape sequence
     * @param startIdx Starting position in codes list
     * @return Pair of color and number of parameters consumed, or null if the codes are not a 256-color or RGB sequence
     */
    fun parseAnsiColor(codes: List<Number>, startIdx: Int): Pair<Int, Int>? {
        if (startIdx >= codes.size) return null

        val code = codes[startIdx].toInt()

        // The codes list holds the parameters after 38 or 48, and startIdx points at the 5 or
        // 2 selector. The returned count includes the selector, so the caller skips 2 for 5;n
        // and 4 for 2;r;g;b. With too few parameters left, null is returned.
        return when {
            // Check for 256-color support (38;5;n or 48;5;n)
            code == 5 && startIdx + 1 < codes.size -> {
                val colorCode = codes[startIdx + 1].toInt()
                // Indices outside 0..255 fall back to white instead of failing. The 16-entry
                // table is plain RGB with no alpha, so 0xff000000 is OR'd in to make it
                // opaque.
                val color = if (colorCode < 0 || colorCode > 255) Color.WHITE
                else if (colorCode < 16) intArrayOf(
                    0x000000, 0x800000, 0x008000, 0x808000, 0x000080, 0x800080, 0x008080, 0xC0C0C0,
                    0x808080, 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFFFFF
                )[colorCode] or 0xff000000.toInt()
                else if (colorCode < 232) {
                    // 6x6x6 color cube
                    val cube = colorCode - 16
                    // Each axis takes a value from 0 to 5, scaled by 51 to reach 0..255. For
                    // 196, cube is 180, giving rgb(5*51, 0, 0) = (255, 0, 0).
                    Color.rgb(cube / 36 * 51, cube % 36 / 6 * 51, cube % 6 * 51)
                } else {
                    // Grayscale ramp
                    val gray = (colorCode - 232) * 10 + 8
                    // Codes 232..255 give grays from 8 to 238 in steps of 10.
                    Color.rgb(gray, gray, gray)
                }
                color to 2
            }

            // Check for RGB support (38;2;r;g;b or 48;2;r;g;b)
            code == 2 && startIdx + 3 < codes.size -> {
                // Components are clamped, so out-of-range values still give a color.
                val r = codes[startIdx + 1].toInt().coerceIn(0, 255)
                val g = codes[startIdx + 2].toInt().coerceIn(0, 255)
                val b = codes[startIdx + 3].toInt().coerceIn(0, 255)
                Color.rgb(r, g, b) to 4
            }

            else -> null
        }
    }

}
