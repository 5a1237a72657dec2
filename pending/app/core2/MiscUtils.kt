/*
 * Groups helpers for quoting text and drawing random longs, plus a terminal icon held in a public
 * mutable field. The icon getter builds the vector on its first read. It returns that same
 * instance on later reads, until terminalIcon is set back to null.
 */
package app.core2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.cylaria.api.chat.brain.BrainHelpers
import kotlin.random.Random

abstract class MiscUtils {

    companion object {
        /**
         * Each double quote, line feed and carriage return becomes %22, %0A or %0D, so a"b is
         * appended as "a%22b" and the quoted text stays on one line.
         */
        fun appendQuoted(key: String, builder: StringBuilder) {
            builder.append('"')
            for (index in key.indices) {
                when (val char = key[index]) {
                    '"' -> builder.append("%22")
                    '\n' -> builder.append("%0A")
                    '\r' -> builder.append("%0D")
                    else -> builder.append(char)
                }
            }
            builder.append('"')
        }

        /**
         * Returns a value from first to last inclusive, but nextLong(from, until) excludes until.
         * So when last is Long.MAX_VALUE, the bounds are shifted down by one and the result up by
         * one, and a range covering every Long uses plain nextLong(). For example 5..5 gives
         * nextLong(5, 6), which is always 5, while 3..1 throws.
         */
        fun randomLongInRange(range: LongRange): Long {
            val start = range.first
            val end = range.last
            if (start <= end)
                return if (end < Long.MAX_VALUE)
                    Random.nextLong(start, end + 1L)
                else if (start > Long.MIN_VALUE)
                    Random.nextLong(start - 1L, end) + 1L
                else
                    Random.nextLong()
            else throw IllegalArgumentException("Cannot get random in empty range: $range")
        }


        var terminalIcon: ImageVector? = null
        val filledTerminal: ImageVector
            get() {
                if (terminalIcon != null) {
                    return terminalIcon!!
                }
                terminalIcon = ImageVector.Builder(
                    name = "Filled.Terminal",
                    defaultWidth = 24.0f.dp,
                    defaultHeight = 24.0f.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    autoMirror = false
                ).apply {
                    // Black-filled subpaths: a rounded outer frame from (2,4) to (22,20), an inner
                    // screen from (4,8) to (20,18), a 6 by 2 bar from (12,15) to (18,17), and a
                    // chevron tipped at (8.67,13) that BrainHelpers.finishPath completes.
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(20.0f, 4.0f)
                        horizontalLineTo(4.0f)
                        curveTo(2.89f, 4.0f, 2.0f, 4.9f, 2.0f, 6.0f)
                        verticalLineToRelative(12.0f)
                        curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        horizontalLineToRelative(16.0f)
                        curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        verticalLineTo(6.0f)
                        curveTo(22.0f, 4.9f, 21.11f, 4.0f, 20.0f, 4.0f)
                        close()
                        moveTo(20.0f, 18.0f)
                        horizontalLineTo(4.0f)
                        verticalLineTo(8.0f)
                        horizontalLineToRelative(16.0f)
                        verticalLineTo(18.0f)
                        close()
                        moveTo(18.0f, 17.0f)
                        horizontalLineToRelative(-6.0f)
                        verticalLineToRelative(-2.0f)
                        horizontalLineToRelative(6.0f)
                        verticalLineTo(17.0f)
                        close()
                        moveTo(7.5f, 17.0f)
                        lineToRelative(-1.41f, -1.41f)
                        lineTo(8.67f, 13.0f)
                        lineToRelative(-2.59f, -2.59f)
                        lineTo(7.5f, 9.0f)
                        BrainHelpers.finishPath(this, 4.0f, 4.0f, 7.5f, 17.0f)
                    }
                }.build()

                return terminalIcon!!
            }
    }

}
