/*
 * Splits a string into tokens in two unrelated ways that share only the input text and the read
 * cursor position. nextToken reads one item per call from terminal output. Text starting with ESC
 * becomes CSI, OSC, DCS or single-letter escape tokens, C0 and DEL characters become ControlChar,
 * and anything else becomes a CharToken, so callers loop until it returns null. tokenize instead
 * scans an expression language from the current position to the end in one pass. It returns
 * literals, identifiers, punctuation and operators followed by EndToken, and throws
 * IllegalArgumentException on malformed input. Both methods advance position, so a later call
 * continues where the earlier one stopped.
 */
package fenbetra

import core.TermToken
import app.expr.BooleanLiteral
import app.expr.EndToken
import app.expr.Identifier
import app.expr.NullToken
import app.expr.NumberLiteral
import app.expr.Operator
import app.expr.Punct
import app.expr.StringLiteral
import app.support.CharClass
import terminal.CharToken
import terminal.ControlChar
import terminal.ControlCode
import terminal.CsiSequence
import terminal.DcsSequence
import terminal.EscapeLetterToken
import terminal.OscSequence
import terminal.TextToken

class Tokenizer {
    /**
     * The no-argument constructor leaves this unset, so it must be assigned before any read, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var input: String

    /**
     * Public and exposed as a Java field, so callers can read or move the cursor directly; every
     * read checks it against input.length.
     */
    @JvmField
    var position: Int = 0

    /**
     * The start is taken as given and must lie between 0 and input.length, since a negative value
     * passes hasRemaining and then fails on indexing.
     */
    constructor(input: String, position: Int) {
        this.input = input
        this.position = position
    }

    // flag and variant are not used; reading starts at position 0
    constructor(input: String, flag: Boolean, variant: Int) {
        this.input = input
    }

    constructor()

    fun hasRemaining(): Boolean = position < input.length

    /**
     * At the end this returns null without moving, so the calls that only skip a character cannot
     * push position past input.length.
     */
    fun next(): Char? {
        return if (hasRemaining()) {
            input[position++]
        } else {
            null
        }
    }

    fun peek(): Char? {
        return if (hasRemaining()) {
            input[position]
        } else {
            null
        }
    }

    /**
     * Returns null only when the input is used up; otherwise it consumes at least one character.
     */
    fun nextToken(): TermToken? {
        if (!hasRemaining()) {
            return null
        }
        val c = peek() ?: return null
        if (c.code == 0x1b) {
            // Kept so the fallback branch can return the raw ESC text it consumed.
            val startPosition = position
            next()
            val nextChar = peek()
            when (nextChar) {
                // ESC [ : control sequence, optional '?', parameters, intermediates and a final byte
                '[' -> {
                    next()
                    var isPrivate = false
                    if (peek() == '?') {
                        isPrivate = true
                        next()
                    }
                    val paramStart = StringBuilder()
                    // Digits and ';' are gathered as one string, e.g. ESC[12;3H gives "12;3", no
                    // intermediates, and final byte 'H'.
                    while (hasRemaining()) {
                        val paramChar = peek() ?: break
                        if ((paramChar.isDigit()) || paramChar == ';') {
                            paramStart.append(next())
                        } else {
                            break
                        }
                    }
                    val intermediates = StringBuilder()
                    while (hasRemaining()) {
                        val intermediateChar = peek()
                        if (intermediateChar != null && intermediateChar.code in 0x20..0x2f) {
                            intermediates.append(next())
                        } else {
                            break
                        }
                    }
                    // '?' stands in when no final byte follows
                    var finalByte = '?'
                    if (hasRemaining()) {
                        val finalChar = peek()
                        // A character outside 0x40..0x7e is left unread, so the next call returns
                        // it as a separate token.
                        if (finalChar != null && finalChar.code in 0x40..0x7e) {
                            finalByte = next()!!
                        }
                    }
                    // Each empty or non-numeric piece becomes 0, so "1;;5" gives [1, 0, 5] and ";"
                    // gives [0, 0]; a value too large for Int also becomes 0, and no parameters
                    // gives an empty list.
                    val params = if (paramStart.isEmpty()) emptyList() else paramStart.toString().split(';').mapNotNull { it.toIntOrNull() ?: 0 }
                    return CsiSequence(
                        params,
                        finalByte,
                        intermediates.toString(),
                        isPrivate
                    )
                }
                // ESC ] : operating system command, ended by BEL or ESC \
                ']' -> {
                    next()
                    val oscParamBuilder = StringBuilder()
                    while (hasRemaining()) {
                        val oscChar = peek() ?: break
                        if (oscChar.isDigit()) {
                            oscParamBuilder.append(next())
                        } else {
                            break
                        }
                    }
                    // Missing digits yield 0, so ESC]0;title BEL and ESC];title BEL both give
                    // param 0 and data "title".
                    val param = oscParamBuilder.toString().toIntOrNull() ?: 0
                    if (peek() == ';') {
                        next()
                    }
                    val dataBuilder = StringBuilder()
                    // Data runs to BEL or ESC followed by backslash, and neither terminator is
                    // kept; an ESC without a following backslash is kept as data, and running out
                    // of input returns what was read so far.
                    while (hasRemaining()) {
                        val dataChar = peek() ?: break
                        if (dataChar.code == 0x07) {
                            next()
                            break
                        } else if (dataChar.code == 0x1b) {
                            if (position + 1 < input.length && input[position + 1] == '\\') {
                                next()
                                next()
                                break
                            }
                        }
                        dataBuilder.append(next())
                    }
                    return OscSequence(
                        param,
                        dataBuilder.toString()
                    )
                }
                // ESC P : device control string, ended by ESC \
                'P' -> {
                    next()
                    val dcsBuilder = StringBuilder()
                    // Unlike OSC, BEL does not end this string; only ESC followed by backslash
                    // does, and that pair is dropped.
                    while (hasRemaining()) {
                        val dcsChar = peek() ?: break
                        if (dcsChar.code == 0x1b && position + 1 < input.length && input[position + 1] == '\\') {
                            next()
                            next()
                            break
                        }
                        dcsBuilder.append(next())
                    }
                    return DcsSequence(dcsBuilder.toString())
                }
                '7' -> {
                    next()
                    return EscapeLetterToken('7')
                }
                '8' -> {
                    next()
                    return EscapeLetterToken('8')
                }
                'D' -> {
                    next()
                    return EscapeLetterToken('D')
                }
                'M' -> {
                    next()
                    return EscapeLetterToken('M')
                }
                'E' -> {
                    next()
                    return EscapeLetterToken('E')
                }
                'H' -> {
                    next()
                    return EscapeLetterToken('H')
                }
                'c' -> {
                    next()
                    return EscapeLetterToken('c')
                }
                'Z' -> {
                    next()
                    return EscapeLetterToken('Z')
                }
                else -> {
                    // Any other character after ESC is consumed and returned together with the ESC
                    // as text, e.g. ESC x gives a two-character TextToken. A lone ESC at the end
                    // gives one-character text, since next() then does not move.
                    next()
                    return TextToken(input.substring(startPosition, position))
                }
            }
        } else if (c.code in 0x00..0x1f || c.code == 0x7f) {
            next()
            val ctrlCode = when (c.code) {
                0x00 -> ControlCode.NULL
                0x07 -> ControlCode.BELL
                0x08 -> ControlCode.BACKSPACE
                0x09 -> ControlCode.TAB
                0x0a -> ControlCode.LINE_FEED
                0x0b -> ControlCode.VERTICAL_TAB
                0x0c -> ControlCode.FORM_FEED
                0x0d -> ControlCode.CARRIAGE_RETURN
                0x1b -> ControlCode.ESCAPE
                0x7f -> ControlCode.DELETE
                else -> ControlCode.OTHER
            }
            return ControlChar(ctrlCode, c)
        } else {
            // Each other char becomes its own CharToken, and that includes each half of a
            // surrogate pair.
            next()
            return CharToken(c)
        }
    }

    /**
     * Scans from the current position, not from 0, and leaves position at input.length on success.
     * When it throws, position stays where scanning stopped.
     */
    fun tokenize(): ArrayList<Any> {
        // advances past text when it starts at the current position
        fun consume(text: String): Boolean {
            if (!input.startsWith(text, position)) {
                return false
            }
            position += text.length
            return true
        }

        // The local copy shadows the property only for reading; position is still the field, so
        // consume and the loop move the same cursor.
        val input = this.input
        val tokens = ArrayList<Any>()
        scan@ while (true) {
            if (position < input.length && CharClass.isSpace(input[position])) {
                position++
                continue
            }
            // Whitespace is skipped before this end test, so trailing spaces still end with a
            // single EndToken, and blank input gives just [EndToken].
            if (position >= input.length) {
                tokens.add(EndToken)
                return tokens
            }
            val ch = input[position]
            if (ch == '(' || ch == ')' || ch == '[' || ch == ']' || ch == ',') {
                tokens.add(Punct(ch))
                position++
                continue
            }
            // A string ends only at the quote kind that opened it, so a string opened with ' may
            // contain " unescaped.
            if (ch == '"' || ch == '\'') {
                position++
                val builder = StringBuilder()
                while (position < input.length) {
                    val current = input[position]
                    if (current == ch) {
                        position++
                        tokens.add(StringLiteral(builder.toString()))
                        continue@scan
                    }
                    if (current == '\\') {
                        if (position + 1 >= input.length) {
                            throw IllegalArgumentException("Unterminated escape")
                        }
                        // In escapes, n, r and t give control characters and any other char stands
                        // for itself, so \q gives q and it\'s gives it's.
                        when (val escaped = input[position + 1]) {
                            '"' -> builder.append('"')
                            '\'' -> builder.append('\'')
                            '\\' -> builder.append('\\')
                            'n' -> builder.append('\n')
                            'r' -> builder.append('\r')
                            't' -> builder.append('\t')
                            else -> builder.append(escaped)
                        }
                        position += 2
                        continue
                    }
                    builder.append(current)
                    position++
                }
                throw IllegalArgumentException("Unterminated string")
            }
            // A number starts at a digit or at a dot followed by a digit, so .5 is a number but a
            // lone dot is not.
            if (ch.isDigit() || (ch == '.' && position + 1 < input.length && input[position + 1].isDigit())) {
                val start = position
                var seenDot = false
                while (position < input.length) {
                    val current = input[position]
                    if (current.isDigit()) {
                        position++
                        continue
                    }
                    // Only one dot is taken: 1.2.3 yields 1.2, then .3 starts a second
                    // NumberLiteral of 0.3.
                    if (current != '.' || seenDot) {
                        break
                    }
                    position++
                    seenDot = true
                }
                tokens.add(NumberLiteral(input.substring(start, position).toDouble()))
                continue
            }
            // Identifiers may contain dots, so a.b.c is one Identifier, but they cannot start with
            // a digit.
            if (ch.isLetter() || ch == '_') {
                val start = position++
                while (position < input.length) {
                    val current = input[position]
                    if (!current.isLetterOrDigit() && current != '_' && current != '.') {
                        break
                    }
                    position++
                }
                val word = input.substring(start, position)
                // Keywords match case-sensitively, so True stays an Identifier, and in becomes an
                // Operator rather than a name.
                when (word) {
                    "true" -> tokens.add(BooleanLiteral(true))
                    "false" -> tokens.add(BooleanLiteral(false))
                    "null" -> tokens.add(NullToken)
                    "in" -> tokens.add(Operator("in"))
                    else -> tokens.add(Identifier(word))
                }
                continue
            }
            // Two-character operators are tried before their one-character prefixes; testing >
            // first would split >= into > and leave = to fail as an unexpected character.
            val operator = when {
                consume("&&") -> "&&"
                consume("||") -> "||"
                consume("==") -> "=="
                consume("!=") -> "!="
                consume(">=") -> ">="
                consume("<=") -> "<="
                consume(">") -> ">"
                consume("<") -> "<"
                consume("!") -> "!"
                else -> null
            }
            // A character that matches no rule, such as a single = or &, throws.
            if (operator == null) {
                throw IllegalArgumentException("Unexpected character '$ch'")
            }
            tokens.add(Operator(operator))
        }
    }
}
