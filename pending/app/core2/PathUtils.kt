/*
 * Parses path data strings into arrays of PathNode. nextStart finds where each command letter
 * begins, getFloats cuts the numbers out of each command chunk, and copyFloats trims the parsed
 * values to their real count. The object also has a selection helper that picks between two
 * mutually exclusive enum values. It builds a layers vector icon on first request and keeps it in
 * the shared cachedIcon field for every later request.
 */
package app.core2

import com.cylaria.api.chat.brain.BrainHelpers
import paint.ColorConstants
import paint.SolidBrush
import pathdata.PathNode
import pathsegments.PathSegments
import pathsteps.PathSteps
import vector.VectorImage
import vector.VectorImageBuilder
import java.util.ArrayList

object PathUtils {

    /**
     * Null until getLayersIcon first runs; from then on that method returns this instance instead
     * of building a new one.
     */
    var cachedIcon: VectorImage? = null

    /**
     * Returns a new array of exactly index elements holding the first min(index, floats.size)
     * values, with any remaining slots left at 0f. For example, [1,2,3,4] with index 2 gives
     * [1,2], and [1,2] with index 3 gives [1,2,0]. A negative index throws
     * IllegalArgumentException.
     */
    fun copyFloats(floats: FloatArray, index: Int): FloatArray {
        if (index < 0) {
            throw java.lang.IllegalArgumentException()
        }

        val length: Int = floats.size
        if (length < 0) {
            throw java.lang.ArrayIndexOutOfBoundsException()
        }

        val copyLength = Math.min(index, length)
        val result = FloatArray(index)
        System.arraycopy(
            floats, 0,
            result, 0, copyLength
        )
        return result
    }

    /**
     * Cuts the string at each command letter and turns every trimmed, non-empty chunk into a
     * PathNode. The node's type is the chunk's first character and its values are that chunk's
     * numbers; z and Z chunks get no values. For example, "M1,2L3 4z" gives the chunks "M1,2", "L3
     * 4" and "z".
     */
    fun parsePathData(pathData: String): Array<PathNode> {
        val list = ArrayList<PathNode>()
        var start = 0
        // Starting at 1 keeps the command letter at index 0 from being found as the next boundary,
        // which would produce an empty first chunk.
        var end = 1

        while (end < pathData.length) {
            end = nextStart(pathData, end)
            val s = pathData.substring(start, end).trim { it <= ' ' }
            if (s.isNotEmpty()) {
                val values = if (s[0] != 'z' && s[0] != 'Z') getFloats(s) else FloatArray(0)
                list.add(PathNode(s[0], values))
            }

            start = end
            end++
        }

        // The loop exits before it reads a command letter in the last position. For "M1 2z", the
        // first pass takes "M1 2" and sets start to 4 and end to 5, so the loop stops and this
        // block adds the lone 'z'.
        if (end - start == 1 && start < pathData.length) {
            list.add(PathNode(pathData[start], FloatArray(0)))
        }

        return list.toTypedArray()
    }

    /**
     * Builds a new array of the same length, filling each slot with PathNode(source[i]) from the
     * matching index.
     */
    fun copyPathNodes(source: Array<PathNode>): Array<PathNode> =
        Array(source.size) { PathNode(source[it]) }

    /**
     * Scans from index 1, past the command letter, and cuts out one number at a time. A space or
     * comma ends a number and is skipped. A '-' or a second '.' also ends a number, but it is kept
     * as the start of the next one. results is sized to the chunk length, then trimmed by
     * copyFloats. For example, "l-1.5.5-2e-3" gives -1.5, .5 and -2e-3.
     */
    private fun getFloats(s: String): FloatArray {
        try {
            val results = FloatArray(s.length)
            val length = s.length
            var count = 0
            var startPosition = 1

            while (startPosition < length) {
                var isExponential = false
                var hasDot = false
                var endOfNumber = false
                // When this is set, the character that ended the number belongs to the next
                // number, so the next scan starts on it instead of after it.
                var endWithNegOrDot = false
                var endPosition = startPosition
                while (endPosition < s.length) {
                    val ch = s[endPosition]
                    if (ch != ' ') {
                        if (ch != 'E' && ch != 'e') {
                            when (ch) {
                                ',' -> {
                                    isExponential = false
                                    endOfNumber = true
                                }
                                '-' -> {
                                    // A '-' that is not the first character and does not follow an
                                    // exponent marker starts the next number.
                                    if (endPosition != startPosition && !isExponential) {
                                        endOfNumber = true
                                        endWithNegOrDot = true
                                    }
                                    isExponential = false
                                }
                                '.' -> {
                                    // A second '.' starts the next number.
                                    if (!hasDot) {
                                        hasDot = true
                                    } else {
                                        endOfNumber = true
                                        endWithNegOrDot = true
                                    }
                                    isExponential = false
                                }
                                else -> {
                                    isExponential = false
                                }
                            }
                        } else {
                            // Marks an exponent so that a '-' that comes straight after e or E
                            // stays inside the current number instead of starting a new one.
                            isExponential = true
                        }
                    } else {
                        isExponential = false
                        endOfNumber = true
                    }
                    if (endOfNumber) {
                        break
                    }
                    ++endPosition
                }

                // Two separators in a row, such as ", ", leave an empty slice, and this check
                // skips it.
                if (startPosition < endPosition) {
                    results[count] = s.substring(startPosition, endPosition).toFloat()
                    count++
                }
                startPosition = if (endWithNegOrDot) endPosition else endPosition + 1
            }
            return copyFloats(results, count)
        } catch (e: NumberFormatException) {
            throw RuntimeException(
                ai.onnxruntime.b_2.g("error in parsing \"", s, "\""), e
            )
        }
    }

    /**
     * Returns the index of the first letter at or after end, or s.length if there is none. A
     * product such as (c-'A')*(c-'Z') is zero or negative only when c lies between 'A' and 'Z'
     * inclusive.
     */
    private fun nextStart(s: String, end: Int): Int {
        var e = end
        while (e < s.length) {
            val c = s[e]
            // Note that 'e' or 'E' are not valid path commands, but could be
            // used for floating point numbers' scientific notation.
            // Therefore, when searching for next command, we should ignore 'e'
            // and 'E'.
            if ((((c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0)
                        && c != 'e' && c != 'E')
            ) {
                return e
            }
            e++
        }
        return e
    }

    // With [take], the explicit [option] wins over whichever exclusive value is present in the set;
    // otherwise the single value of the set (plus [option]) is returned.
    fun resolveSelection(
        selectedOptions: Set<Any?>,
        exclusive1: Enum<*>?,
        exclusive2: Enum<*>?,
        option: Enum<*>?,
        take: Boolean
    ): Any? {
        // If the set holds exclusive1 and option is exclusive2, the result is null. If option is
        // null, the exclusive value already in the set comes back, or null when neither is
        // present.
        if (take) {
            val previousExclusive = if (selectedOptions.contains(exclusive1)) {
                exclusive1
            } else if (selectedOptions.contains(exclusive2)) {
                exclusive2
            } else {
                null
            }
            if (previousExclusive == exclusive1 && option == exclusive2) {
                return null
            }
            if (option == null) {
                return previousExclusive
            }
            return option
        }

        return kotlin.collections.p_2.h0(
            (if (option != null)
                kotlin.collections.p_2.w0(kotlin.collections.j0_2.f(selectedOptions, option))
            else selectedOptions) as Iterable<*>
        )
    }

    /**
     * Draws the outline with the shown path calls, where each moveTo starts another outline. It
     * fills all the outlines as one path with a black SolidBrush on a 24 by 24 viewport, then
     * stores the built image in cachedIcon.
     */
    fun getLayersIcon(): VectorImage {
        val cached = cachedIcon
        if (cached != null) return cached
        val builder = VectorImageBuilder("Outlined.Layers", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = SolidBrush(ColorConstants.black)
        val path = PathSteps.startPath(11.99f, 18.54f, -7.37f, -5.73f)
        path.lineTo(3.0f, 14.07f)
        path.lineToRelative(9.0f, 7.0f)
        PathSegments.addLines(path, 9.0f, -7.0f, -1.63f, -1.27f)
        path.moveTo(12.0f, 16.0f)
        path.lineToRelative(7.36f, -5.73f)
        path.lineTo(21.0f, 9.0f)
        path.lineToRelative(-9.0f, -7.0f)
        path.lineToRelative(-9.0f, 7.0f)
        BrainHelpers.addRelativeAndAbsoluteLine(path, 1.63f, 1.27f, 12.0f, 16.0f)
        path.moveTo(12.0f, 4.53f)
        path.lineTo(17.74f, 9.0f)
        path.lineTo(12.0f, 13.47f)
        PathSteps.finishWithLines(path, 6.26f, 9.0f, 12.0f, 4.53f)
        VectorImageBuilder.addFilledPath(builder, path.nodes, fill)
        return builder.build().also {
            cachedIcon = it
        }
    }
}
