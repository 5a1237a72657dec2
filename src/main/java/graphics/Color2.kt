package graphics

/** ThemeColors' initializer reads [mode] before it builds its palette; the value is not used. */
object Color2 {
    @JvmField
    val mode: Int = 0

    /** The packed value of Color.Black, the vector icons' fill. */
    @JvmField
    val defaultColor: Long = androidx.compose.ui.graphics.Color.Black.value.toLong()

    /** Whether two packed Compose colours are the same colour (SwipeRipple.equals). */
    @JvmStatic
    fun d(color: Long, other: Long): Boolean = color == other

    /** The packed Compose colour as Color's toString gives it (SwipeRipple.toString). */
    @JvmStatic
    fun j(color: Long): String = androidx.compose.ui.graphics.Color(color.toULong()).toString()
}
