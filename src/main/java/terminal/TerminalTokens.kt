package terminal

import core.TermToken

/** A printable character. */
data class CharToken(val value: Char) : TermToken

/** A C0 control character; [ch] keeps the raw character. */
data class ControlChar(val code: ControlCode, val ch: Char) : TermToken

/** ESC [ params intermediates final. */
data class CsiSequence(
    val params: List<Int>,
    val finalChar: Char,
    val intermediates: String,
    val isPrivate: Boolean
) : TermToken

/** ESC ] command ; text (BEL or ESC \ terminated). */
data class OscSequence(val command: Int, val text: String) : TermToken

/** ESC P text ESC \ */
data class DcsSequence(val text: String) : TermToken

/** ESC followed by a single letter (7, 8, D, M, E, H, c, Z). */
data class EscapeLetterToken(val letter: Char) : TermToken

/** Text of an unknown escape. */
data class TextToken(val text: String) : TermToken

enum class ControlCode {
    NULL,
    BELL,
    BACKSPACE,
    TAB,
    LINE_FEED,
    VERTICAL_TAB,
    FORM_FEED,
    CARRIAGE_RETURN,
    ESCAPE,
    DELETE,
    OTHER
}
