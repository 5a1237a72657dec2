/*
 * Copies an input stream into an output stream with a fixed buffer, returning the byte count, and
 * reads a stream fully into a byte array.
 */
package app.support

import androidx.compose.ui.graphics.vector.ImageVector
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream): Long {
    var bytesCopied: Long = 0
    val buf = ByteArray(DEFAULT_BUFFER_SIZE)
    var bytes = read(buf)
    while (bytes >= 0) {
        out.write(buf, 0, bytes)
        bytesCopied += bytes
        bytes = read(buf)
    }
    return bytesCopied
}

fun InputStream.copyStream(out: OutputStream): Long {
    return copyTo(out)
}

fun InputStream.readBytes(): ByteArray {
    // available() is just an initial capacity hint; the buffer grows as needed.
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, available()))
    copyTo(buffer)
    return buffer.toByteArray()
}

@JvmField
var logger: ImageVector? = null
