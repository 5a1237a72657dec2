package app.core2

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal abstract class ZipUtils {
    companion object {
        // Cached vector image.
        var cachedImageVector: ImageVector? = null

        fun checkLittleEndian(input: ByteBuffer) {
            // Every multi-byte read of EOCD fields assumes little-endian order, so a big-endian
            // buffer is rejected instead of being misread.
            if (input.order() != ByteOrder.LITTLE_ENDIAN) {
                throw IllegalArgumentException("ByteBuffer byte order must be little endian")
            }
        }

        suspend fun updatePreferences(
            dataStore: DataStore<Preferences>,
            updateFn: suspend (MutablePreferences) -> Unit
        ) = dataStore.edit(updateFn)

        /**
         * Searches the EOCD from the ZIP archive, returns the located EOCD on success, null otherwise.
         *
         * @param zipSource the ZIP archive where the EOCD is located.
         * @param maxCommentSize allowed max EOCD comment size. Must be in [0, 65535].
         */
        @Throws(IOException::class)
        fun findEndOfCentralDirectory(zipSource: t6.c_2, maxCommentSize: Int): t6.d_2? {
            // The comment length is stored in a 16-bit unsigned field, so only 0 to 65535 is
            // accepted. Anything else throws IllegalArgumentException.
            if (maxCommentSize < 0 || maxCommentSize > UShort.MAX_VALUE.toInt()) {
                throw IllegalArgumentException("maxCommentSize: $maxCommentSize")
            }

            val zipFileSize = zipSource.size()
            // A source shorter than 22 bytes cannot hold even a comment-less EOCD.
            if (zipFileSize < EOCD_MIN_SIZE) {
                return null
            }

            // We should ensure the found EOCD record is physically located in the last
            // `maxCommentLen + EOCD_W_MIN_SIZE` bytes.
            val readLen = (EOCD_W_MIN_SIZE + minOf(maxCommentSize.toLong(), zipFileSize - EOCD_MIN_SIZE)).toInt()
            // readLen covers the fixed record plus the largest comment that fits. A 100-byte file
            // with maxCommentSize 65535 reads 22 + min(65535, 78) = 100 bytes from offset 0.
            val buffer = zipSource.c(readLen, zipFileSize - readLen.toLong())
            buffer.order(ByteOrder.LITTLE_ENDIAN)

            // Little-endian ByteBuffer here.
            val eocdOffsetInBuffer = buffer.locateEocdOffsetRelativeToBufferOffset()
            // -1 means no signature was found whose comment length matches its distance from the
            // end.
            if (eocdOffsetInBuffer == -1) return null
            // This converts a buffer offset to a file offset: with readLen 100 and
            // eocdOffsetInBuffer 78, absOffset = 100 - 22 = 78.
            val absOffset = zipFileSize -
                    (readLen - eocdOffsetInBuffer)

            // slice() starts at the current position, so index 0 of eocd is the signature.
            buffer.position(eocdOffsetInBuffer)
            // Should have 22+ bytes remaining at eocdOffsetInBuffer.
            val eocd = buffer.slice()
            // A slice starts out big-endian, so the order is set again.
            eocd.order(ByteOrder.LITTLE_ENDIAN)

            return t6.d_2(eocd, absOffset)
        }
    }
}

// The minimum size of the EOCD record, which is the size of the EOCD record without the ZIP comment.
private const val EOCD_W_COMMENT_SIZE_OFFSET = 20
private const val EOCD_W_COMMENT_SIZE_FIELD_SIZE = UShort.SIZE_BYTES
/**
 * 20 + 2 = 22 bytes: everything up to and including the comment-length field.
 */
private const val EOCD_MIN_SIZE = EOCD_W_COMMENT_SIZE_OFFSET + EOCD_W_COMMENT_SIZE_FIELD_SIZE

// The minimum size of the EOCD record, including the ZIP comment size.
private const val EOCD_W_MIN_SIZE = EOCD_W_COMMENT_SIZE_OFFSET + EOCD_W_COMMENT_SIZE_FIELD_SIZE

private val EOCD_HEADER = 0x06054b50U

/**
 * Locates the EOCD in the buffer, returns its offset from the start of this buffer on
 * [EOCD_HEADER].
 *
 * The buffer is required to be in little endian order.
 *
 * @receiver a little-endian buffer that contains a ZIP EOCD.
 *
 * @return the EOCD offset from the start of the buffer for success, -1 for failure.
 * @throws IllegalArgumentException if the buffer is not in little endian order.
 */
internal fun ByteBuffer.locateEocdOffsetRelativeToBufferOffset(): Int {
    ZipUtils.checkLittleEndian(this)
    val capacity = capacity()
    if (capacity < EOCD_MIN_SIZE) {
        return -1
    }

    // This is the last offset where a record with an empty comment could start.
    val eocdHeaderOffset = capacity - EOCD_MIN_SIZE
    // The `maxCommentSize` argument in the EOCD is in 16-bit unsigned int, 65535 at most.
    val maxCommentSize = minOf(eocdHeaderOffset, UShort.MAX_VALUE.toInt())

    // The scan goes backwards from the end and tries the shortest comment first. A signature only
    // counts when its stored length equals the bytes after the record, so signature bytes inside a
    // comment are skipped unless their length field also fits.
    for (commentSize in 0..maxCommentSize) {
        val curOffset = eocdHeaderOffset - commentSize
        if (getInt(curOffset) == EOCD_HEADER.toInt()) {
            val comment_len_field_offset = curOffset + EOCD_W_COMMENT_SIZE_OFFSET
            // Masking reads the field as unsigned, so 0xFFFF gives 65535 rather than -1.
            val commentLen = getShort(comment_len_field_offset).toInt() and UShort.MAX_VALUE.toInt()
            if (commentLen == commentSize) {
                return curOffset
            }
        }
    }
    return -1
}

/**
 * Writes a 2-byte uint16 integer into this buffer.
 *
 * @throws IllegalArgumentException when the arg is not a uint16.
 */
internal fun ByteBuffer.putUnsignedShort(i: Int) {
    // Range is checked before narrowing, because toShort would silently wrap 65536 to 0.
    if (i !in 0..UShort.MAX_VALUE.toInt()) {
        throw IllegalArgumentException("uint16 value of out range: $i")
    }
    putShort(i.toShort())
}

/**
 * Writes a 4-byte uint32 integer into this buffer.
 *
 * @throws IllegalArgumentException when the arg is not a uint32.
 */
internal fun ByteBuffer.putUnsignedInt(i: Long) {
    // Values up to 4294967295 are allowed. toInt keeps the low 32 bits, so that maximum is written
    // as the bit pattern of -1.
    if (i !in 0..UInt.MAX_VALUE.toLong()) {
        throw IllegalArgumentException("uint32 value of out range: $i")
    }
    putInt(i.toInt())
}

/**
 * Writes a 2-byte uint16 integer into this buffer at [position].
 *
 * @throws IllegalArgumentException when the arg is not a uint16.
 */
internal fun ByteBuffer.putUnsignedShort(position: Int, i: Int) {
    if (i !in 0..UShort.MAX_VALUE.toInt()) {
        throw IllegalArgumentException("uint16 value of out range: $i")
    }
    putShort(position, i.toShort())
}

/**
 * Writes a 4-byte uint32 integer into this buffer at [position].
 *
 * @throws IllegalArgumentException when the arg is not a uint32.
 */
internal fun ByteBuffer.putUnsignedInt(position: Int, i: Long) {
    if (i !in 0..UInt.MAX_VALUE.toLong()) {
        throw IllegalArgumentException("uint32 value of out range: $i")
    }
    putInt(position, i.toInt())
}
