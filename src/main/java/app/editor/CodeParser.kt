/*
 * Keeps a per-character color array for the editor's text in step with edits, coloring comments,
 * strings, numbers, identifiers and operators. A text watcher calls schedule with each edit's
 * position, removed length and inserted length, and run then executes on one shared background
 * thread. run either tokenizes the whole text or shifts the existing colors by the edit's length
 * change and recolors a window of about 100 characters on each side. The volatile flags are shared
 * between the caller's thread and the worker: a request during a parse cancels it and forces a
 * full parse on the rerun.
 */
package app.editor

import com.cylaria.util.AppLog
import editor.highlight.LanguageSpec
import editor.highlight.Languages
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

class CodeParser(private val editor: CodeEditText) : Runnable {

    companion object {
        /**
         * One worker thread for all parsers, so parses run one at a time and in the order they
         * were submitted.
         */
        @JvmField val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
        @JvmField val COLOR_KEYWORD = LanguageSpec.keywordColor
        @JvmField val COLOR_STRING = LanguageSpec.stringColor
        @JvmField val COLOR_COMMENT = LanguageSpec.commentColor
        @JvmField val COLOR_NUMBER = LanguageSpec.numberColor
        @JvmField val COLOR_METHOD = LanguageSpec.functionColor
        @JvmField val COLOR_TYPE = LanguageSpec.typeColor
        @JvmField val COLOR_IDENTIFIER = LanguageSpec.variableColor
        @JvmField val COLOR_DEFAULT = LanguageSpec.defaultColor
        @JvmField val COLOR_OPERATOR = LanguageSpec.textColor
    }

    /**
     * True from schedule until the end of run; while it is set, further schedule calls only cancel
     * the current parse.
     */
    @Volatile var parsing = false
    /**
     * Checked inside every long scan loop so a running parse stops early; run clears it and
     * reschedules.
     */
    @Volatile var cancelled = false
    /**
     * Set together with cancelled, so the rerun after a cancelled parse tokenizes everything
     * instead of trusting colors left half-updated.
     */
    @Volatile var fullParseNeeded = false

    /**
     * Edit position, removed length (changeEnd) and inserted length (changedCount), as passed by
     * the text watcher's onTextChanged.
     */
    var changeStart = 0
    var changeEnd = 0
    var changedCount = 0
    /**
     * Text length after the previous parse; 0 forces a full tokenize on the next run.
     */
    var lastLength = 0
    var language: String = "javascript"
    /**
     * Null when the map has no entry, which sends tokenize and colorRange to their simpler
     * rule-free paths.
     */
    var rules: LanguageSpec? = Languages.languages["javascript".lowercase(Locale.ROOT)]

    // A request while a parse is running cancels it; the parse then reruns as a full parse.
    fun schedule(start: Int, end: Int, count: Int) {
        // The values of the rejected request are not stored, so the rerun passes the old change
        // values; it still works because fullParseNeeded makes it a full parse.
        if (parsing) {
            cancelled = true
            fullParseNeeded = true
            return
        }
        parsing = true
        changeStart = start
        changeEnd = end
        changedCount = count
        EXECUTOR.execute(this)
    }

    override fun run() {
        try {
            val colors = editor.getCodeColors()
            val text = (editor.text ?: "").toString()
            val newLength = text.length
            // A full pass also happens when the length changed by more than 100, e.g. a paste
            // taking 50 characters to 300, because the incremental shift only handles one edit.
            if (fullParseNeeded || abs(lastLength - newLength) > 100 || lastLength == 0) {
                tokenize(text, colors)
                // A cancelled full parse leaves the flag set, so the rerun is full as well.
                if (!cancelled) fullParseNeeded = false
            } else {
                updateIncremental(text, colors)
            }
            lastLength = newLength
            if (parsing) editor.postInvalidate()
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CodeParser", "parsecodewhenoutwrong", e)
        }
        // Cleared before the rescheduling check so the schedule call below is taken as a new
        // request rather than cancelling again.
        parsing = false
        if (cancelled) {
            cancelled = false
            schedule(changeStart, changeEnd, changedCount)
        }
    }

    // Shifts the existing colors by the length change, then recolors the text around the edit.
    private fun updateIncremental(text: String, colors: IntArray) {
        // Net deletion: replacing 5 characters with 2 gives diff 3, so each color from changeStart
        // onward moves 3 places left, e.g. colors[10] = colors[13] when changeStart is 10.
        if (changedCount < changeEnd) {
            val diff = changeEnd - changedCount
            var index = changeStart
            val limit = colors.size - diff
            while (index < limit && !cancelled) {
                if (index + diff < colors.size) {
                    colors[index] = colors[index + diff]
                }
                index += 1
            }
            // Recolors 100 characters before the edit and 100 after, clamped to the text; e.g.
            // changeStart 40 gives 0 to 140.
            val start = if (changeStart > 100) changeStart - 100 else 0
            val end = if (changeStart + 100 > text.length) text.length else changeStart + 100
            colorRange(start, end, text, colors)
        } else if (changedCount > changeEnd) {
            val diff = changedCount - changeEnd
            var index = colors.size - 1
            val limit = changeStart + diff
            if (limit <= index) {
                // Copies from the end downward so no color is overwritten before it has been
                // moved.
                while (!cancelled) {
                    if (index - diff >= 0) {
                        colors[index] = colors[index - diff]
                    }
                    if (index == limit) break
                    index -= 1
                }
            }
            val start = if (changeStart > 100) changeStart - 100 else 0
            val end = if (changeStart + changedCount + 100 > text.length) text.length else changeStart + changedCount + 100
            colorRange(start, end, text, colors)
        } else {
            val start = if (changeStart > 100) changeStart - 100 else 0
            val end = if (changeStart + changedCount + 100 > text.length) text.length else changeStart + changedCount + 100
            colorRange(start, end, text, colors)
        }
    }

    /**
     * Widens the range outward to the nearest space, tab or newline on each side, lexes that span
     * into a temporary array and copies it into colors. Only identifiers, digit runs and single
     * operator characters are recognized, and a name is a method only if '(' follows with no
     * space; e.g. foo( gets COLOR_METHOD but foo ( gets COLOR_DEFAULT.
     */
    private fun colorRange(start: Int, end: Int, text: String, colors: IntArray) {
        var wordStart = start
        while (wordStart > 0) {
            val c = text[wordStart - 1]
            if (c == '\t' || c == '\n' || c == ' ') break
            wordStart -= 1
        }
        var wordEnd = end
        while (wordEnd < text.length) {
            val c = text[wordEnd]
            if (c == '\t' || c == '\n' || c == ' ') break
            wordEnd += 1
        }
        val word = text.substring(wordStart, wordEnd)
        val wordColors = IntArray(word.length)
        val r = rules

        // Without language rules the whole span is reset to the default color.
        if (r == null) {
            Arrays.fill(wordColors, COLOR_DEFAULT)
        } else {
            var j = 0
            while (j < word.length) {
                if (Character.isJavaIdentifierStart(word[j])) {
                    val identStart = j
                    while (j < word.length && Character.isJavaIdentifierPart(word[j])) {
                        j += 1
                    }
                    val ident = word.substring(identStart, j)
                    val identColor = when {
                        // Lookup order decides ties: a word in more than one list takes the first
                        // match, keywords first.
                        r.delimiters?.contains(ident) == true -> COLOR_KEYWORD
                        r.functionNames?.contains(ident) == true -> COLOR_METHOD
                        r.builtinTypes?.contains(ident) == true -> COLOR_IDENTIFIER
                        r.typeNames?.contains(ident) == true -> COLOR_TYPE
                        j < word.length && word[j] == '(' -> COLOR_METHOD
                        else -> COLOR_DEFAULT
                    }
                    for (k in identStart until j) {
                        wordColors[k] = identColor
                    }
                } else if (Character.isDigit(word[j])) {
                    val numStart = j
                    // Dots are kept inside the run, so 3.14 and 1.2.3 are each colored as one
                    // number.
                    while (j < word.length && (Character.isDigit(word[j]) || word[j] == '.')) {
                        j += 1
                    }
                    for (k in numStart until j) {
                        wordColors[k] = COLOR_NUMBER
                    }
                } else if ("+-*/%=&|<>!~^?:;,(){}[]".contains(word[j])) {
                    wordColors[j] = COLOR_OPERATOR
                    j += 1
                } else {
                    wordColors[j] = COLOR_DEFAULT
                    j += 1
                }
            }
        }

        // Writes past the end of colors are skipped, since the array can be shorter than the text.
        for (k in 0 until word.length) {
            val index = wordStart + k
            if (index < colors.size) {
                colors[index] = wordColors[k]
            }
        }
    }

    /**
     * Resets every color that has a matching character to default, then scans left to right,
     * coloring each token and jumping past it. Both paths stop as soon as cancelled is set,
     * leaving the rest of the text at default.
     */
    private fun tokenize(text: String, colors: IntArray) {
        for (i in colors.indices) {
            if (i < text.length) colors[i] = COLOR_DEFAULT
        }
        if (rules == null) {
            var pos = 0
            while (pos < text.length && parsing && !cancelled) {
                if (pos + 1 < text.length && text[pos] == '/' && text[pos + 1] == '/') {
                    var lineEnd = text.indexOf('\n', pos)
                    if (lineEnd == -1) lineEnd = text.length
                    for (i in pos until lineEnd) {
                        if (i < colors.size) colors[i] = COLOR_COMMENT
                    }
                    pos = lineEnd
                    continue
                }
                if (pos + 1 < text.length && text[pos] == '/' && text[pos + 1] == '*') {
                    var commentEnd = text.indexOf("*/", pos + 2)
                    // An unclosed block comment runs to the end of the text; a closed one includes
                    // the two closing characters.
                    commentEnd = if (commentEnd == -1) text.length else commentEnd + 2
                    for (i in pos until commentEnd) {
                        if (i < colors.size) colors[i] = COLOR_COMMENT
                    }
                    pos = commentEnd
                    continue
                }
                if (text[pos] == '"' || text[pos] == '\'') {
                    val quote = text[pos]
                    if (pos < colors.size) colors[pos] = COLOR_STRING
                    pos += 1
                    while (pos < text.length && text[pos] != quote) {
                        // A backslash and the character after it are taken together, so an escaped
                        // quote such as \" does not end the string.
                        if (text[pos] == '\\' && pos + 1 < text.length) {
                            if (pos < colors.size) colors[pos] = COLOR_STRING
                            if (pos + 1 < colors.size) colors[pos + 1] = COLOR_STRING
                            pos += 2
                        } else {
                            if (pos < colors.size) colors[pos] = COLOR_STRING
                            pos += 1
                        }
                    }
                    // Colors the closing quote; an unclosed string just ends at the end of the
                    // text.
                    if (pos < text.length) {
                        if (pos < colors.size) colors[pos] = COLOR_STRING
                        pos += 1
                    }
                    continue
                }
                if (Character.isDigit(text[pos])) {
                    while (pos < text.length && (Character.isDigit(text[pos]) || text[pos] == '.')) {
                        if (pos < colors.size) colors[pos] = COLOR_NUMBER
                        pos += 1
                    }
                    continue
                }
                if (pos < colors.size) colors[pos] = COLOR_DEFAULT
                pos += 1
            }
            return
        }

        var pos = 0
        while (pos < text.length && parsing && !cancelled) {
            var foundComment = false
            val comments = rules?.commentStarts ?: listOf("//", "/*")
            for (cs in comments) {
                if (text.startsWith(cs, pos)) {
                    var end = pos
                    if (cs == "//" || cs.length == 1) {
                        var lineEnd = text.indexOf('\n', pos)
                        if (lineEnd == -1) lineEnd = text.length
                        end = lineEnd
                    } else {
                        val ce = rules?.blockCommentEnd ?: "*/"
                        var commentEnd = text.indexOf(ce, pos + cs.length)
                        commentEnd = if (commentEnd == -1) text.length else commentEnd + ce.length
                        end = commentEnd
                    }
                    for (i in pos until end) {
                        if (i < colors.size) colors[i] = COLOR_COMMENT
                    }
                    pos = end
                    foundComment = true
                    break
                }
            }
            if (foundComment) continue

            if (text[pos] == '"' || text[pos] == '\'') {
                val quote = text[pos]
                if (pos < colors.size) colors[pos] = COLOR_STRING
                pos += 1
                while (pos < text.length && text[pos] != quote) {
                    if (text[pos] == '\\' && pos + 1 < text.length) {
                        if (pos < colors.size) colors[pos] = COLOR_STRING
                        if (pos + 1 < colors.size) colors[pos + 1] = COLOR_STRING
                        pos += 2
                    } else {
                        if (pos < colors.size) colors[pos] = COLOR_STRING
                        pos += 1
                    }
                }
                if (pos < text.length) {
                    if (pos < colors.size) colors[pos] = COLOR_STRING
                    pos += 1
                }
                continue
            }

            var i = pos
            val isNumberStart = Character.isDigit(text[pos]) || (text[pos] == '0' && pos + 1 < text.length && "xXbB".contains(text[pos + 1]))
            if (isNumberStart) {
                // 0b reads binary digits and 0x reads hex digits; e.g. 0x1F colors four
                // characters, and 0b102 stops before the 2.
                i = if (text[pos] == '0' && pos + 1 < text.length) {
                    when (text[pos + 1]) {
                        'b', 'B' -> {
                            i = pos + 2
                            while (i < text.length && (text[i] == '0' || text[i] == '1')) i += 1
                            i
                        }
                        'x', 'X' -> {
                            i = pos + 2
                            while (i < text.length && (Character.isDigit(text[i]) || text[i] in 'a'..'f' || text[i] in 'A'..'F')) i += 1
                            i
                        }
                        else -> {
                            // Decimal form takes dots and an exponent whose sign must follow e or
                            // E, so 1.5e-3 is one token while the - in 5-3 ends the number.
                            while (i < text.length && (Character.isDigit(text[i]) || text[i] == '.' || text[i] == 'e' || text[i] == 'E' || ((text[i] == '-' || text[i] == '+') && (text[i - 1] == 'e' || text[i - 1] == 'E')))) i += 1
                            i
                        }
                    }
                } else {
                    while (i < text.length && (Character.isDigit(text[i]) || text[i] == '.' || text[i] == 'e' || text[i] == 'E' || ((text[i] == '-' || text[i] == '+') && (text[i - 1] == 'e' || text[i - 1] == 'E')))) i += 1
                    i
                }
                // One trailing type suffix is included, e.g. 10L or 2.5f.
                if (i < text.length && "LlFfDd".contains(text[i])) i += 1
                for (k in pos until i) if (k < colors.size) colors[k] = COLOR_NUMBER
                pos = i
                continue
            }

            if (Character.isJavaIdentifierStart(text[pos])) {
                i = pos
                while (i < text.length && Character.isJavaIdentifierPart(text[i])) i += 1
                if (i <= text.length) {
                    val word = text.substring(pos, i)
                    var nextNonSpace = i
                    // Spaces and tabs before '(' are skipped, so foo ( counts as a call here,
                    // unlike in colorRange.
                    while (nextNonSpace < text.length && (text[nextNonSpace] == ' ' || text[nextNonSpace] == '\t')) nextNonSpace += 1
                    val nextChar = if (nextNonSpace < text.length) text[nextNonSpace] else ' '
                    val isCapitalized = word.isNotEmpty() && Character.isUpperCase(word[0])
                    // List membership comes first, then a following '(', then a capital first
                    // letter; e.g. Foo( is a method and Foo alone a type.
                    val col = when {
                        rules?.delimiters?.contains(word) == true -> COLOR_KEYWORD
                        rules?.functionNames?.contains(word) == true -> COLOR_METHOD
                        rules?.builtinTypes?.contains(word) == true -> COLOR_IDENTIFIER
                        rules?.typeNames?.contains(word) == true -> COLOR_TYPE
                        nextChar == '(' -> COLOR_METHOD
                        isCapitalized -> COLOR_TYPE
                        else -> COLOR_IDENTIFIER
                    }
                    for (k in pos until i) if (k < colors.size) colors[k] = col
                }
                pos = i
                continue
            }
            if ("+-*/%=&|<>!~^?:;,(){}[].".contains(text[pos])) {
                if (pos + 1 < text.length) {
                    val two = text.substring(pos, pos + 2)
                    // Listed two-character operators are colored as one step; any other operator
                    // character, including '.', is colored alone.
                    if (two in listOf("==", "!=", "<=", ">=", "&&", "||", "++", "--", "+=", "-=", "*=", "/=", "=>", "->", "::")) {
                        if (pos < colors.size) colors[pos] = COLOR_OPERATOR
                        if (pos + 1 < colors.size) colors[pos + 1] = COLOR_OPERATOR
                        pos += 2
                        continue
                    }
                }
                if (pos < colors.size) colors[pos] = COLOR_OPERATOR
                pos += 1
                continue
            }
            if (pos < colors.size) colors[pos] = COLOR_DEFAULT
            pos += 1
        }
    }
}
