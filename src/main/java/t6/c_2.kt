package t6

import java.nio.ByteBuffer

/** A random-access source of ZIP archive bytes, as ZipUtils.findEndOfCentralDirectory reads it. */
interface c_2 {
    fun size(): Long

    /** [size] bytes starting at [offset], as a buffer positioned at 0. */
    fun c(size: Int, offset: Long): ByteBuffer
}
