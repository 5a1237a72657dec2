/*
 * Reads at most sampleSize leading bytes of a file; null marks a missing or non-regular file, or
 * an exception.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

internal suspend fun LocalFileSystemProvider.readFileSampleSuspend(path: String, sampleSize: Int): ByteArray? {
    return try {
        val mappedPath = mapPath(path)
        val file = File(mappedPath)
        if (!file.exists() || !file.isFile) {
            Log.w("LocalFileSystemProvider", "File does not exist or is not a file: $path (mapped to $mappedPath)")
            return null
        }
        file.inputStream().use { inputStream ->
            val buffer = ByteArray(sampleSize)
            val bytesRead = inputStream.read(buffer, 0, sampleSize)
            // Trims to the bytes actually read: sampleSize 512 on a 100-byte file gives 100 bytes,
            // and an empty file returns -1, which gives an empty array.
            if (bytesRead > 0) buffer.copyOf(bytesRead) else ByteArray(0)
        }
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error reading file sample: $path", e)
        null
    }
}
