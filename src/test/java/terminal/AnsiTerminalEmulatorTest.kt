package terminal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnsiTerminalEmulatorTest {
    private fun AnsiTerminalEmulator.row(r: Int) = screen[r].joinToString("") { it.ch.toString() }.trimEnd()

    @Test
    fun cursorEraseAndWrapRules() {
        val e = AnsiTerminalEmulator(columns = 10, rows = 3, scrollbackLimit = 2)
        // CUP is 1-based; EL 0 erases from the cursor to the end of the line.
        e.processInput("abcdefgh\u001b[1;4H\u001b[K")
        assertEquals("abc", e.row(0))
        // Wrapping is deferred: a full row keeps the cursor at the pending-wrap column.
        e.processInput("\r\n0123456789")
        assertEquals(10, e.cursorCol)
        e.processInput("X")
        assertTrue(e.lineWrapped[1])
        assertEquals("X", e.row(2))
        // Lines scrolled off the top go to scrollback, which keeps only the newest two.
        e.processInput("\r\n1\r\n2\r\n3")
        assertEquals(2, e.scrollbackLines.size)
        assertEquals("3", e.row(2))
    }

    @Test
    fun colorsAndAlternateScreen() {
        val e = AnsiTerminalEmulator(columns = 10, rows = 3)
        e.processInput("\u001b[38;5;196mR\u001b[38;2;0;0;255mB\u001b[0mN")
        assertEquals(0xFFFF0000.toInt(), e.screen[0][0].style.foregroundColor)
        assertEquals(0xFF0000FF.toInt(), e.screen[0][1].style.foregroundColor)
        assertEquals(-1, e.screen[0][2].style.foregroundColor)
        // The alternate screen starts blank and leaving it brings the main screen back.
        e.processInput("\u001b[?1049hfull")
        assertEquals("full", e.row(0))
        e.processInput("\u001b[?1049l")
        assertEquals("RBN", e.row(0))
        assertFalse(e.useAlternateScreen)
    }

    @Test
    fun lineFeedOnAStatusLineBelowTheScrollRegionDoesNotScrollIt() {
        val e = AnsiTerminalEmulator(columns = 10, rows = 4)
        // Rows 1-3 scroll; row 4 is a status line below the region.
        e.processInput("top\r\nmid\r\nlow\u001b[1;3r\u001b[4;1Hstatus\n")
        assertEquals(3, e.cursorRow)
        assertEquals("top", e.row(0))
        assertEquals("status", e.row(3))
    }
}
