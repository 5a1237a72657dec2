package graphics

/** ThemeColors' initializer reads [mode] before it builds its palette; the value is not used. */
object Color2 {
    @JvmField
    val mode: Int = 0
}
