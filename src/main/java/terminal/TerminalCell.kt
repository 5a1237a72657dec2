package terminal

/**
 * One cell of the emulator's screen. A blank cell is a space with the default style.
 */
data class TerminalCell(
    val ch: Char = ' ',
    val style: TextStyle = TextStyle()
)

/**
 * SGR attributes of a cell. Colors are ARGB ints: -1 (white) is the default foreground and
 * 0xFF000000 (black) the default background.
 */
data class TextStyle(
    val foregroundColor: Int = -1,
    val backgroundColor: Int = -0x1000000,
    val bold: Boolean = false,
    val faint: Boolean = false,
    val italic: Boolean = false,
    val underline: Boolean = false,
    val blink: Boolean = false,
    val inverse: Boolean = false,
    val invisible: Boolean = false,
    val strikethrough: Boolean = false
) {
    fun withForeground(color: Int): TextStyle = copy(foregroundColor = color)

    fun withBackground(color: Int): TextStyle = copy(backgroundColor = color)
}
