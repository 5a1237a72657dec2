/*
 * Writes the table code pairs for a chosen run of bytes of a Long, builds and caches a filled
 * 24-unit info icon, and throws for an unexpected character. The writer needs 2 × (endIndex −
 * startIndex) free bytes from destinationOffset; when startIndex is not below endIndex, nothing is
 * written.
 */
package app.support

import b0.TimingLog
import d7.ArcDrawing
import e1.ImageVector
import e1.ImageVectorBuilder
import e1.VectorDefaults
import nl.Base64Table
import y0.Color2
import y0.SolidBrush

var cachedInfoIcon: ImageVector? = null

/**
 * Writes the two-character code of each selected byte of [value] (most significant
 * byte is index 0) into [destination], starting at [destinationOffset].
 */
fun writeByteDigits(destination: ByteArray, destinationOffset: Int, startIndex: Int, value: Long, endIndex: Int) {
    // Example: startIndex 6 and endIndex 8 give shiftByte 1 and lastShiftByte 0, so the two lowest
    // bytes produce four output bytes.
    var shiftByte = 7 - startIndex
    val lastShiftByte = 8 - endIndex
    var index = destinationOffset
    if (lastShiftByte <= shiftByte) {
        while (true) {
            // Shifting by shiftByte × 8 bits moves the wanted byte to the bottom, so shiftByte 7
            // selects the top byte.
            val byte = (value shr (shiftByte shl 3) and 0xffL).toInt()
            val chars = Base64Table.charPairs[byte]
            // The upper 8 bits of the table entry are written first.
            destination[index] = (chars shr 8).toByte()
            destination[index + 1] = chars.toByte()
            index += 2
            if (shiftByte == lastShiftByte) {
                return
            }
            shiftByte--
        }
    }
}

/** The "Filled.Info" icon, built once and cached. */
fun infoIcon(): ImageVector {
    cachedInfoIcon?.let { return it }
    val builder = ImageVectorBuilder("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidBrush(Color2.black)
    val path = TimingLog.startPath(12.0f, 2.0f)
    // Circle of radius 10 around (12,12), made from four quarter curves.
    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
    path.close()
    // Bar from x 11 to 13 and y 11 to 17.
    path.moveTo(13.0f, 17.0f)
    path.horizontalLineToRelative(-2.0f)
    path.verticalLineToRelative(-6.0f)
    path.horizontalLineToRelative(2.0f)
    path.verticalLineToRelative(6.0f)
    path.close()
    path.moveTo(13.0f, 9.0f)
    ArcDrawing.addLineSegments(path, -2.0f, 11.0f, 7.0f, 2.0f)
    path.verticalLineToRelative(2.0f)
    path.close()
    ImageVectorBuilder.addPath(builder, path.nodes, fill)
    return builder.build().also { cachedInfoIcon = it }
}

/**
 * s[index] must be in range, or a StringIndexOutOfBoundsException is thrown in place of the
 * message.
 */
fun throwUnexpectedChar(index: Int, s: String, expected: String): Nothing {
    throw IllegalArgumentException(
        "Expected $expected at index $index, but was '${s[index]}'"
    )
}
