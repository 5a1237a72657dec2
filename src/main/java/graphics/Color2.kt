package graphics

/** ThemeColors' initializer reads [mode] before it builds its palette; the value is not used. */
object Color2 {
    @JvmField
    val mode: Int = 0

    /** The packed value of Color.Black, the vector icons' fill. */
    @JvmField
    val defaultColor: Long = androidx.compose.ui.graphics.Color.Black.value.toLong()
}
