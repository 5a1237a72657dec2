/*
 * Emulates a character-cell terminal. processInput tokenizes a string, and each token does one of
 * these: writes a styled cell at the cursor, moves the cursor, edits the grid, changes the current
 * text style or sets a mode flag. All handlers share one mutable state: the rows-by-columns screen
 * grid, per-row wrap flags, the cursor and its single save slot, the inclusive scroll region and a
 * bounded scrollback list. lineDown, scrollUp and scrollDown move rows through the scroll region,
 * and scrollUp copies rows leaving the top of the screen into scrollback. After each call the
 * update listeners run, then the invalidate listeners, and flushRow joins wrapped rows into
 * logical lines for readers.
 */
package terminal

import android.util.Log
import app.core2.TextFormatter
import androidx.core.graphics.toColorInt
import callbacks.NullaryFunction
import fenbetra.Tokenizer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * A minimal ANSI/VT100 terminal emulator that processes escape sequences
 * and maintains a proper screen buffer with scrollback support.
 *
 * **Input**: Call [processInput] with raw terminal output (including ANSI escape
 * sequences). The emulator tokenizes the input, processes control sequences
 * (cursor movement, clearing, SGR colors/attributes), and updates an internal
 * screen buffer.
 *
 * Supports:
 * - Cursor movement: CUU, CUD, CUF, CUB, CNL, CPL, CUP, CHA, VPA
 * - Screen clearing: ED (0, 1, 2, 3), EL (0, 1, 2)
 * - Line operations: IL, DL, ICH, DCH, ECH
 * - Scroll region: DECSTBM, SU, SD
 * - SGR: bold, faint, italic, underline, blink, inverse, invisible, strikethrough, 16 colors and extended colors (38/48)
 * - Mode flags: cursor visibility, autowrap, origin mode
 * - Alternate screen buffer: mode 1049
 * - OSC: logged only (title 0, 1, 2; palette 4)
 * - DCS: logged only
 */
class AnsiTerminalEmulator(
    var columns: Int = 40,
    var rows: Int = 60,
    val scrollbackLimit: Int = 200
) {

    /**
     * Holds the main grid while mode 1049 shows the alternate grid, and is null otherwise;
     * setModes swaps it back into screen when the mode is reset.
     */
    var mainBuffer: Array<Array<TerminalCell>>? = null
    /**
     * While true, scrollUp stops copying rows into scrollback, so alternate-screen output never
     * reaches the history.
     */
    var useAlternateScreen = false

    /**
     * Zero-based. cursorCol can equal columns after the last cell of a row is written; the wrap is
     * deferred until the next printable character.
     */
    var cursorCol = 0
    var cursorRow = 0
    /**
     * A single slot shared by CSI s / ESC 7 and CSI u / ESC 8, which save and restore it together
     * with the current style.
     */
    var savedCursorCol = 0
    var savedCursorRow = 0
    /**
     * When set, CUP rows count from scrollTop and are clamped into the region, and DECSTBM homes
     * the cursor to scrollTop instead of row 0.
     */
    var originMode = false
    /**
     * Inclusive, zero-based bounds of the scroll region. scrollBottom reads rows once, when the
     * object is constructed.
     */
    var scrollTop = 0
    var scrollBottom = rows - 1

    /**
     * Indexed [row][column]. Scrolling and line insert/delete move whole row arrays between slots;
     * text output replaces single cells in place.
     */
    var screen: Array<Array<TerminalCell>> = Array(rows) {
        Array(columns) {
            TerminalCell()
        }
    }

    /**
     * True when a row's text ran on into the next row through autowrap. flushRow uses it to join
     * rows into one logical line, and scrollUp and scrollDown move it together with its row.
     */
    var lineWrapped = BooleanArray(rows)

    /**
     * Applied to every written cell. It is only ever replaced (copy, withForeground,
     * withBackground), so a cell keeps the style it was written with.
     */
    var currentStyle = TextStyle()
    var savedStyle = TextStyle()
    /**
     * Oldest line first. scrollbackWrapped is a parallel list indexed the same way, and both are
     * trimmed from the front at scrollbackLimit.
     */
    val scrollbackLines = mutableListOf<Array<TerminalCell>>()
    val scrollbackWrapped = mutableListOf<Boolean>()
    /**
     * Records every parameter of CSI h and l keyed by number alone, so a private mode and an ANSI
     * mode with the same number share one entry. ESC c clears it.
     */
    val modes = mutableMapOf<Int, Boolean>()
    var cursorVisible = true
    var autoWrap = true
    /**
     * Copy-on-write lists, so listeners can be added or removed from other threads while
     * processInput iterates over them.
     */
    val updateListeners = CopyOnWriteArrayList<NullaryFunction>()
    val invalidateListeners = CopyOnWriteArrayList<NullaryFunction>()

    /**
     * Blanks each cell in place, clears every wrap flag and homes the cursor. Style, scroll region
     * and scrollback are left as they are. ED 2, ED 3 and ESC c use it.
     */
    fun clearScreen() {
        for (r in 0 until rows) {
            for (c in 0 until columns) {
                screen[r][c] = TerminalCell()
            }
        }
        lineWrapped.fill(false)
        cursorCol = 0
        cursorRow = 0
    }

    /**
     * Tokens are applied strictly in input order. Listeners are notified once per call, not once
     * per token.
     */
    @Synchronized // terminalLines reads the screen and scrollback from the UI thread
    fun processInput(input: String) {
        val tokenizer = Tokenizer(input, 0)
        while (tokenizer.hasRemaining()) {
            // A null token ends the loop even when hasRemaining would still be true, so the rest
            // of the input is not processed.
            val token = tokenizer.nextToken() ?: break
            when (token) {
                is CharToken -> {
                    val ch = token.value

                    // Deferred wrap. With 40 columns, writing 40 characters leaves cursorCol at 40
                    // on the same row. Only the 41st character marks the row wrapped and moves to
                    // column 0 of the next row, so a CR LF sent right after a full row does not
                    // add a blank line.
                    if (cursorCol >= columns) {
                        if (autoWrap) {
                            if (cursorRow in 0 until rows) {
                                lineWrapped[cursorRow] = true
                            }
                            cursorCol = 0
                            lineDown()
                        } else {
                            // Without autowrap, each further character overwrites the last column.
                            cursorCol = columns - 1
                        }
                    }

                    if (cursorRow < rows && cursorCol < columns) {
                        screen[cursorRow][cursorCol] = TerminalCell(ch, currentStyle)
                        cursorCol++
                    }
                }

                is ControlChar -> {
                    when (token.code) {
                        ControlCode.CARRIAGE_RETURN -> {
                            cursorCol = 0
                        }

                        // Clearing the flag makes flushRow end the logical line at this row. The
                        // column is not reset; a separate CR does that.
                        ControlCode.LINE_FEED -> {
                            if (cursorRow in 0 until rows) {
                                lineWrapped[cursorRow] = false
                            }
                            lineDown()
                        }

                        // Moves down like a line feed but leaves the current row's wrap flag as it
                        // is.
                        ControlCode.VERTICAL_TAB, ControlCode.FORM_FEED -> {
                            lineDown()
                        }

                        ControlCode.BACKSPACE -> {
                            cursorCol = (cursorCol - 1).coerceAtLeast(0)
                        }

                        ControlCode.BELL -> {
                            Log.d("AnsiTerminalEmulator", "Bell")
                        }

                        // Blanks the cell under the cursor and leaves the cursor where it is.
                        ControlCode.DELETE -> {
                            if (cursorRow < rows && cursorCol < columns) {
                                screen[cursorRow][cursorCol] = TerminalCell()
                            }
                        }

                        ControlCode.TAB -> {
                            // Tab stops are fixed every 8 columns: from column 5 the next stop is
                            // 8, from 8 it is 16. The result is clamped, so with 40 columns a tab
                            // from column 36 lands on 39.
                            val nextTab = ((cursorCol / 8) + 1) * 8
                            cursorCol = nextTab.coerceAtMost(columns - 1)
                        }

                        else -> {
                            // Other control codes are only logged
                            Log.d("AnsiTerminalEmulator", "Unhandled control char: ${token.code}")
                        }
                    }
                }

                is CsiSequence -> {
                    val params = token.params
                    // Missing first parameter reads as 0; most commands below then treat 0 or less
                    // as 1.
                    val p1 = params.getOrElse(0) { 0 }
                    val isPrivate = token.isPrivate
                    when (token.finalChar) {
                        'P' -> {

                            // Delete characters. Example: 10 columns, cursor at 7, CSI 5 P gives
                            // deleteCount 3. Each pass shifts the cells left by one and blanks the
                            // last column, so three passes blank columns 7 to 9.
                            val count = p1.coerceAtLeast(1)
                            val row = screen[cursorRow]
                            val deleteCount = count.coerceAtMost(columns - cursorCol)

                            repeat(deleteCount) {

                                for (c in cursorCol until columns - 1) {
                                    row[c] = row[c + 1]
                                }

                                row[columns - 1] = TerminalCell()
                            }
                        }

                        'X' -> {

                            // Erase characters blanks cells without shifting. With 40 columns,
                            // cursor 38 and a count of 5, endCol is 40, so only columns 38 and 39
                            // are cleared.
                            val count = p1.coerceAtLeast(1)
                            val endCol = (cursorCol + count).coerceAtMost(columns)
                            for (c in cursorCol until endCol) {
                                screen[cursorRow][c] = TerminalCell()
                            }
                        }

                        'd' -> {

                            // VPA takes a 1-based row, where 0 counts as 1, and is absolute:
                            // origin mode is not applied.
                            cursorRow = (p1.coerceAtLeast(1) - 1).coerceIn(0, rows - 1)
                        }

                        'h' -> {
                            setModes(params, isPrivate, enable = true)
                        }

                        'l' -> {
                            setModes(params, isPrivate, enable = false)
                        }

                        'm' -> {

                            // CSI m with no parameters resets the style, the same as a single 0.
                            if (params.isEmpty()) {
                                currentStyle = TextStyle()
                            } else {
                                // Walks the parameters by index so that 38 and 48 can skip the
                                // color arguments that follow them.
                                var i = 0
                                while (i < params.size) {
                                    when (params[i]) {
                                        0 -> currentStyle = TextStyle()
                                        // Bold and faint are set as mutually exclusive: setting
                                        // one clears the other.
                                        1 -> currentStyle = currentStyle.copy(bold = true, faint = false)
                                        2 -> currentStyle = currentStyle.copy(bold = false, faint = true)
                                        3 -> currentStyle = currentStyle.copy(italic = true)
                                        4 -> currentStyle = currentStyle.copy(underline = true)
                                        5, 6 -> currentStyle = currentStyle.copy(blink = true)
                                        7 -> currentStyle = currentStyle.copy(inverse = true)
                                        8 -> currentStyle = currentStyle.copy(invisible = true)
                                        9 -> currentStyle = currentStyle.copy(strikethrough = true)
                                        // Tracing the two copies: the first clears bold and keeps
                                        // faint, the second clears faint. Both end false.
                                        21, 22 -> currentStyle = currentStyle.copy(bold = false, faint = currentStyle.faint)
                                            .let { it.copy(bold = it.bold, faint = false) }
                                        23 -> currentStyle = currentStyle.copy(italic = false)
                                        24 -> currentStyle = currentStyle.copy(underline = false)
                                        25 -> currentStyle = currentStyle.copy(blink = false)
                                        27 -> currentStyle = currentStyle.copy(inverse = false)
                                        28 -> currentStyle = currentStyle.copy(invisible = false)
                                        29 -> currentStyle = currentStyle.copy(strikethrough = false)
                                        // 39 and 49 restore defaults. The background value used
                                        // here is the one scrollUp gives fresh rows and the one
                                        // flushRow treats as blank.
                                        39 -> currentStyle = currentStyle.withForeground(-1)
                                        49 -> currentStyle = currentStyle.withBackground(-0x1000000)
                                        38 -> {
                                            // parseAnsiColor reads from the parameter after 38 and
                                            // reports how many it consumed. i skips those, and the
                                            // loop's i++ then moves past them. On null only the 38
                                            // is skipped, and the following parameters are read as
                                            // SGR codes of their own.
                                            val parsed = TextFormatter.parseAnsiColor(params, i + 1)
                                            if (parsed != null) {
                                                val (color, consumed) = parsed
                                                currentStyle = currentStyle.withForeground(color)
                                                i += consumed
                                            }
                                        }

                                        48 -> {
                                            val parsed = TextFormatter.parseAnsiColor(params, i + 1)
                                            if (parsed != null) {
                                                val (color, consumed) = parsed
                                                currentStyle = currentStyle.withBackground(color)
                                                i += consumed
                                            }
                                        }

                                        in 30..37 -> {
                                            // The code minus 30 indexes an eight-entry palette.
                                            // 40–47 use the same palette for the background.
                                            val color = when (params[i] - 30) {
                                                0 -> "#000000".toColorInt()
                                                1 -> "#CD0000".toColorInt()
                                                2 -> "#00CD00".toColorInt()
                                                3 -> "#CDCD00".toColorInt()
                                                4 -> "#0000EE".toColorInt()
                                                5 -> "#CD00CD".toColorInt()
                                                6 -> "#00CDCD".toColorInt()
                                                7 -> "#E5E5E5".toColorInt()
                                                else -> -1
                                            }
                                            currentStyle = currentStyle.withForeground(color)
                                        }

                                        in 40..47 -> {
                                            val color = when (params[i] - 40) {
                                                0 -> "#000000".toColorInt()
                                                1 -> "#CD0000".toColorInt()
                                                2 -> "#00CD00".toColorInt()
                                                3 -> "#CDCD00".toColorInt()
                                                4 -> "#0000EE".toColorInt()
                                                5 -> "#CD00CD".toColorInt()
                                                6 -> "#00CDCD".toColorInt()
                                                7 -> "#E5E5E5".toColorInt()
                                                else -> -1
                                            }
                                            currentStyle = currentStyle.withBackground(color)
                                        }

                                        in 90..97 -> {
                                            // 90–97 and 100–107 index a second, brighter
                                            // eight-entry palette for foreground and background.
                                            val color = when (params[i] - 90) {
                                                0 -> "#7F7F7F".toColorInt()
                                                1 -> "#FF0000".toColorInt()
                                                2 -> "#00FF00".toColorInt()
                                                3 -> "#FFFF00".toColorInt()
                                                4 -> "#5C5CFF".toColorInt()
                                                5 -> "#FF00FF".toColorInt()
                                                6 -> "#00FFFF".toColorInt()
                                                7 -> "#FFFFFF".toColorInt()
                                                else -> -1
                                            }
                                            currentStyle = currentStyle.withForeground(color)
                                        }

                                        in 100..107 -> {
                                            val color = when (params[i] - 100) {
                                                0 -> "#7F7F7F".toColorInt()
                                                1 -> "#FF0000".toColorInt()
                                                2 -> "#00FF00".toColorInt()
                                                3 -> "#FFFF00".toColorInt()
                                                4 -> "#5C5CFF".toColorInt()
                                                5 -> "#FF00FF".toColorInt()
                                                6 -> "#00FFFF".toColorInt()
                                                7 -> "#FFFFFF".toColorInt()
                                                else -> -1
                                            }
                                            currentStyle = currentStyle.withBackground(color)
                                        }

                                        else -> {
                                            // An unknown code is logged and skipped; later codes
                                            // in the same sequence are still applied.
                                            Log.w("AnsiTerminalEmulator", "Unsupported SGR parameter: ${params[i]}")
                                        }
                                    }
                                    i++
                                }
                            }
                        }

                        'r' -> {

                            // DECSTBM takes 1-based top and bottom rows, and a missing value means
                            // the screen edge. With 60 rows, CSI 5;20 r gives scrollTop 4 and
                            // scrollBottom 19.
                            val newTop = if (params.isNotEmpty()) {
                                (params[0] - 1).coerceIn(0, rows - 1)
                            } else {
                                0
                            }
                            val newBottom = if (params.size > 1) {
                                (params[1] - 1).coerceIn(0, rows - 1)
                            } else {
                                rows - 1
                            }
                            // A region with top not below bottom, including a single-row region,
                            // is ignored entirely, and the cursor does not move.
                            if (newTop < newBottom) {
                                scrollTop = newTop
                                scrollBottom = newBottom
                                cursorCol = 0
                                cursorRow = if (originMode) scrollTop else 0
                            }
                        }

                        'A' -> {

                            // Example: scrollTop 5, cursor on row 7, CSI 10 A stops at row 5.
                            val count = if (p1 < 1) 1 else p1
                            // Up and down movement is clamped to the scroll region, not to the
                            // screen edges, except that moving down from below the region stops
                            // at the last row.
                            val newRow = (cursorRow - count).coerceAtLeast(scrollTop)
                            cursorRow = newRow
                        }

                        'B' -> {

                            val count = if (p1 < 1) 1 else p1
                            // Example: scrollBottom 19, cursor on row 15, CSI 10 B stops at 19.
                            // From row 25, below the region, it stops at the last screen row.
                            val newRow = (cursorRow + count).coerceAtMost(if (cursorRow > scrollBottom) rows - 1 else scrollBottom)
                            cursorRow = newRow
                        }

                        'C' -> {

                            val count = if (p1 < 1) 1 else p1
                            // Clamped to columns - 1, so cursor movement never enters the
                            // deferred-wrap column.
                            val newCol = (cursorCol + count).coerceAtMost(columns - 1)
                            cursorCol = newCol
                        }

                        'D' -> {

                            val count = if (p1 < 1) 1 else p1
                            val newCol = (cursorCol - count).coerceAtLeast(0)
                            cursorCol = newCol
                        }

                        'E' -> {

                            val count = if (p1 < 1) 1 else p1
                            // Next line: moves down with the same clamp as CUD, then goes to
                            // column 0.
                            val newRow = (cursorRow + count).coerceAtMost(if (cursorRow > scrollBottom) rows - 1 else scrollBottom)
                            cursorRow = newRow
                            cursorCol = 0
                        }

                        'F' -> {

                            val count = if (p1 < 1) 1 else p1
                            // Previous line: moves up with the same clamp as CUU, then goes to
                            // column 0.
                            val newRow = (cursorRow - count).coerceAtLeast(scrollTop)
                            cursorRow = newRow
                            cursorCol = 0
                        }

                        'G' -> {

                            // CHA takes a 1-based column, where 0 counts as 1, clamped to the row
                            // width.
                            cursorCol = (p1.coerceAtLeast(1) - 1).coerceIn(0, columns - 1)
                        }

                        'H', 'f' -> {

                            // CUP parameters are 1-based, and missing or 0 values become 0. CSI
                            // 5;10 H gives row 4, column 9. In origin mode with scrollTop 10, the
                            // row becomes 14, clamped into the region.
                            var row = if (params.isEmpty()) 0 else params[0] - 1
                            if (row < 0) row = 0
                            var col = if (params.size <= 1) {
                                0
                            } else {
                                params[1] - 1
                            }
                            if (col < 0) col = 0
                            if (originMode) {
                                cursorRow = (scrollTop + row).coerceIn(scrollTop, scrollBottom)
                                cursorCol = col.coerceIn(0, columns - 1)
                            } else {
                                cursorRow = row.coerceIn(0, rows - 1)
                                cursorCol = col.coerceIn(0, columns - 1)
                            }
                        }

                        's' -> {
                            // Same slot as ESC 7, so a CSI u restores whichever save came last.
                            savedCursorCol = cursorCol
                            savedCursorRow = cursorRow
                            savedStyle = currentStyle
                        }

                        'u' -> {
                            cursorCol = savedCursorCol
                            cursorRow = savedCursorRow
                            currentStyle = savedStyle
                        }

                        'J' -> {

                            // ED 0 clears from the cursor to the end of the screen, and ED 1 from
                            // the start up to and including the cursor cell. Values other than 0–3
                            // do nothing.
                            when (p1) {
                                0 -> {
                                    for (c in cursorCol until columns) {
                                        screen[cursorRow][c] = TerminalCell()
                                    }
                                    for (row in cursorRow + 1 until rows) {
                                        for (c in 0 until columns) {
                                            screen[row][c] = TerminalCell()
                                        }
                                    }
                                }

                                1 -> {
                                    for (row in 0 until cursorRow) {
                                        for (c in 0 until columns) {
                                            screen[row][c] = TerminalCell()
                                        }
                                    }
                                    (0..cursorCol.coerceAtMost(columns - 1)).forEach { c -> screen[cursorRow][c] = TerminalCell() }
                                }

                                2 -> {
                                    // Through clearScreen, ED 2 also homes the cursor.
                                    clearScreen()
                                }

                                3 -> {
                                    // ED 3 also empties both scrollback lists together, so they
                                    // stay the same length.
                                    clearScreen()
                                    scrollbackLines.clear()
                                    scrollbackWrapped.clear()
                                }
                            }
                        }

                        'K' -> {

                            // EL clears from the cursor to the end of the row (0), from the row
                            // start through the cursor (1) or the whole row (2). Other values are
                            // ignored.
                            when (p1) {
                                0 -> {
                                    for (c in cursorCol until columns) {
                                        screen[cursorRow][c] = TerminalCell()
                                    }
                                }

                                1 -> {
                                    (0..cursorCol.coerceAtMost(columns - 1)).forEach { c -> screen[cursorRow][c] = TerminalCell() }
                                }

                                2 -> {
                                    for (c in 0 until columns) {
                                        screen[cursorRow][c] = TerminalCell()
                                    }
                                }
                            }
                        }

                        'L' -> {

                            // Insert lines. Rows from the cursor down to scrollBottom shift down,
                            // the row at scrollBottom is dropped and a blank row takes the
                            // cursor's row. Example: cursor 3, bottom 5: slot 5 gets row 4, slot 4
                            // gets row 3, and slot 3 is new.
                            val count = p1.coerceAtLeast(1).coerceAtMost(rows)
                            repeat(count) {

                                for (r in scrollBottom downTo cursorRow + 1) {
                                    screen[r] = screen[r - 1]
                                }

                                screen[cursorRow] = Array(columns) {
                                    TerminalCell()
                                }
                            }
                        }

                        'M' -> {

                            // Delete lines pulls the rows below the cursor up through scrollBottom
                            // and puts a blank row at scrollBottom.
                            val count = (if (p1 < 1) 1 else p1).coerceAtMost(rows)
                            repeat(count) {

                                for (r in cursorRow until scrollBottom) {
                                    screen[r] = screen[r + 1]
                                }

                                screen[scrollBottom] = Array(columns) {
                                    TerminalCell()
                                }
                            }
                        }

                        'S' -> {

                            // The count is capped at rows plus scrollbackLimit; any larger count
                            // would only push more lines through scrollback.
                            val count = (if (p1 < 1) 1 else p1).coerceAtMost(rows + scrollbackLimit)
                            scrollUp(count)
                        }

                        'T' -> {

                            val count = (if (p1 < 1) 1 else p1).coerceAtMost(rows)
                            // Scroll down is capped at rows; each step drops the region's bottom
                            // row without recording it.
                            scrollDown(count)
                        }

                        '@' -> {

                            // Insert characters shifts cells right from the cursor, drops cells
                            // pushed past the last column and blanks the cursor cell. With 10
                            // columns, cursor 7 and a count of 5, insertCount is 3.
                            val count = p1.coerceAtLeast(1)
                            val row = screen[cursorRow]
                            val insertCount = count.coerceAtMost(columns - cursorCol)

                            repeat(insertCount) {

                                for (c in columns - 1 downTo cursorCol + 1) {
                                    row[c] = row[c - 1]
                                }

                                row[cursorCol] = TerminalCell()
                            }
                        }

                        else -> {
                            // Unrecognized final characters are logged with their parameters and
                            // change no state.
                            Log.w("AnsiTerminalEmulator", "Unsupported CSI command: ${token.finalChar} with params: $params")
                        }
                    }
                }

                is OscSequence -> {

                    // OSC commands are only logged; no title or palette state is kept.
                    val command = token.command
                    val text = token.text
                    when (command) {
                        0, 1, 2 -> {
                            Log.d("AnsiTerminalEmulator", "Set window title: $text")
                        }

                        4 -> {
                            Log.d("AnsiTerminalEmulator", "Set color palette: $text")
                        }

                        else -> {
                            Log.d("AnsiTerminalEmulator", "Unsupported OSC command: $command")
                        }
                    }
                }

                is DcsSequence -> {

                    Log.d("AnsiTerminalEmulator", "DCS sequence (not implemented): ${token.text}")
                }

                is EscapeLetterToken -> {

                    when (token.letter) {
                        'D' -> {
                            // ESC D (index) moves down one line and can scroll the region, like a
                            // line feed without clearing the wrap flag.
                            lineDown()
                        }

                        'M' -> {
                            // ESC M (reverse index): moving up past scrollTop keeps the cursor at
                            // scrollTop and scrolls the region down by one.
                            cursorRow--
                            if (cursorRow < scrollTop) {
                                cursorRow = scrollTop
                                scrollDown(1)
                            }
                        }

                        'E' -> {
                            // ESC E (next line) is a carriage return followed by an index.
                            cursorCol = 0
                            lineDown()
                        }

                        'H', 'Z' -> {
                        }

                        '7' -> {
                            // Same single slot as CSI s.
                            savedCursorCol = cursorCol
                            savedCursorRow = cursorRow
                            savedStyle = currentStyle
                        }

                        '8' -> {
                            cursorCol = savedCursorCol
                            cursorRow = savedCursorRow
                            currentStyle = savedStyle
                        }

                        'c' -> {
                            // ESC c resets screen, style, region and modes. Scrollback, the saved
                            // cursor and the alternate-screen state are kept.
                            clearScreen()
                            currentStyle = TextStyle()
                            cursorCol = 0
                            cursorRow = 0
                            scrollTop = 0
                            scrollBottom = rows - 1
                            modes.clear()
                            autoWrap = true
                            originMode = false
                            cursorVisible = true
                        }

                        else -> {
                            Log.w("AnsiTerminalEmulator", "Unsupported single escape: ${token.letter}")
                        }
                    }
                }

                is TextToken -> {
                    // Text the tokenizer could not classify is logged and not drawn.
                    Log.w("AnsiTerminalEmulator", "Unknown sequence: ${token.text}")
                }
            }
        }
        // This still runs inside the synchronized method, so another thread calling processInput
        // waits until every listener returns.
        for (listener in updateListeners) listener.invoke()
        for (listener in invalidateListeners) listener.invoke()
    }

    /**
     * Moves the cursor one row down. Leaving the bottom of the scroll region scrolls the region
     * up; below the region the cursor stops at the last row.
     */
    private fun lineDown() {
        cursorRow++
        if (cursorRow == scrollBottom + 1) {
            cursorRow = scrollBottom
            scrollUp(1)
        } else if (cursorRow >= rows) {
            cursorRow = rows - 1
        }
    }

    /**
     * Shifts the scroll region up by count rows. A departing row goes to scrollback only when the
     * region starts at row 0 and the main screen is active.
     */
    fun scrollUp(count: Int) {
        repeat(count) {

            if (!useAlternateScreen) {
                if (scrollTop == 0) {
                    // copyOf creates a separate array, so later writes to the screen row do not
                    // alter the saved line.
                    val rowCopy = screen[scrollTop].copyOf()
                    val wasWrapped = lineWrapped[scrollTop]
                    scrollbackLines.add(rowCopy)
                    scrollbackWrapped.add(wasWrapped)

                    // Trims one entry at a time. With a limit of 200, the 201st line removes the
                    // oldest entry from both lists.
                    if (scrollbackLines.size > scrollbackLimit) {
                        scrollbackLines.removeAt(0)
                        scrollbackWrapped.removeAt(0)
                    }
                }
            }

            for (r in scrollTop until scrollBottom) {
                screen[r] = screen[r + 1]
                lineWrapped[r] = lineWrapped[r + 1]
            }

            // The new bottom row is filled with spaces whose background is the value flushRow
            // trims as blank.
            screen[scrollBottom] = Array(columns) {
                TerminalCell(' ', TextStyle(backgroundColor = -0x1000000))
            }
            lineWrapped[scrollBottom] = false
        }
    }

    /**
     * Scroll down by [count] lines within the scroll region.
     * Lines shift down; top line becomes blank.
     */
    fun scrollDown(count: Int) {
        // Each step moves rows and their wrap flags down by one and drops the row at scrollBottom.
        repeat(count) {
            for (r in scrollBottom downTo scrollTop + 1) {
                screen[r] = screen[r - 1]
                lineWrapped[r] = lineWrapped[r - 1]
            }
            screen[scrollTop] = Array(columns) {
                TerminalCell()
            }
            lineWrapped[scrollTop] = false
        }
    }

    /**
     * Set or reset DEC/ANSI modes.
     */
    fun setModes(params: List<Int>, isPrivate: Boolean, enable: Boolean) {
        // Each parameter is stored in modes first. Only private (DEC) parameters then change
        // behavior flags.
        for (p in params) {
            modes[p] = enable
            if (isPrivate) {
                when (p) {

                    25 -> {
                        cursorVisible = enable
                    }

                    7 -> {
                        autoWrap = enable
                    }

                    6 -> {
                        originMode = enable
                    }

                    1049 -> {
                        // Entering saves the main grid and shows a fresh one with the cursor at
                        // home. A repeated enable is ignored, so the saved main grid is not
                        // overwritten.
                        if (enable && !useAlternateScreen) {
                            mainBuffer = screen
                            screen = Array(rows) {
                                Array(columns) { TerminalCell() }
                            }
                            useAlternateScreen = true
                            cursorCol = 0
                            cursorRow = 0
                        } else if (!enable && useAlternateScreen) {
                            // Leaving restores the saved main grid, and the cursor stays at its
                            // alternate-screen position.
                            if (mainBuffer != null) {
                                screen = mainBuffer!!
                                mainBuffer = null
                            }
                            useAlternateScreen = false
                        }
                    }

                    // Private modes 1 and 3 are accepted, but their only effect is the entry in
                    // modes.
                    1 -> {

                    }

                    3 -> {

                    }
                }
            }
        }
    }

    companion object {
        /**
         * Appends the cells of [cells] to the line collected in [current].
         *
         * When [wholeRow] is true (the row wraps into the next one) every cell is
         * appended and the line stays open. Otherwise trailing blank cells with the
         * default background and no inverse, underline or strikethrough are dropped,
         * the finished line is added to [list] and a new line is started.
         */
        @JvmStatic
        fun flushRow(
            emulator: AnsiTerminalEmulator,
            current: Ref.ObjectRef<MutableList<TerminalCell>>,
            list: ArrayList<MutableList<TerminalCell>>,
            cells: Array<TerminalCell>,
            wholeRow: Boolean,
        ) {
            // For a wrapped row every cell is kept, so that spacing inside the joined logical line
            // is preserved.
            val end = if (wholeRow) {
                cells.size
            } else {

                // Scans back from the last cell. If the whole row is blank, i ends at -1 and end
                // is 0, and an empty line is still added.
                var i = cells.size - 1

                while (i > -1 && cells[i].ch == ' ' &&
                    cells[i].style.backgroundColor == -0x1000000 &&
                    !cells[i].style.inverse &&
                    !cells[i].style.underline &&
                    !cells[i].style.strikethrough
                ) {
                    i--
                }
                i + 1
            }
            // Cells are added by reference; TerminalCell objects are not copied.
            for (i in 0 until end) {
                current.element.add(cells[i])
            }
            if (!wholeRow) {

                // The finished list itself goes into list, and a new list replaces it in the
                // holder so later rows cannot change the added line.
                list.add(current.element)
                current.element = mutableListOf()
            }
        }
    }
}
