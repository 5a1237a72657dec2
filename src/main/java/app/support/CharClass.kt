package app.support

/**
 * Character classes used by the tokenizers.
 */
object CharClass {
    /** Space, tab, line feed, carriage return and form feed separate tokens. */
    fun isSpace(ch: Char): Boolean = ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r' || ch == '\u000C'
}
