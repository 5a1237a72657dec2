package graphics

import androidx.compose.ui.graphics.Color

/** Colours from ARGB literals (ThemeColors' palette). */
object ColorFactory {
    @JvmStatic
    @JvmName("colorOf")
    fun colorOf(argb: Long): Color = Color(argb)
}
