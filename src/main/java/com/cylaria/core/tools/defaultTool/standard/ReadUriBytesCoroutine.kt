package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import java.io.BufferedInputStream

/**
 * Stream-reads a file URI into a byte buffer capped at [maxBytes + 1].  Returns the bytes (at most
 * [maxBytes]) plus a flag indicating whether the file was truncated (ie. more than maxBytes bytes
 * were in the stream).  A URI that cannot be opened gives an empty array and `false`.
 */
suspend fun DocumentToolHandler.readUriBytes(uri: Uri, maxBytes: Int): Pair<ByteArray, Boolean> {
    // One spare byte shows the stream holds more than maxBytes without reading all of it; e.g.
    // maxBytes 100 with 101 bytes read returns 100 bytes and truncated true.
    val buffer = ByteArray(maxBytes + 1)
    var total = 0
    val raw = contentResolver.openInputStream(uri) ?: return ByteArray(0) to false
    BufferedInputStream(raw).use { stream ->
        while (total < buffer.size) {
            val read = stream.read(buffer, total, buffer.size - total)
            if (read <= 0) break
            total += read
        }
    }
    val truncated = total > maxBytes
    val result = if (total <= maxBytes) buffer.copyOf(total) else buffer.copyOf(maxBytes)
    return result to truncated
}
