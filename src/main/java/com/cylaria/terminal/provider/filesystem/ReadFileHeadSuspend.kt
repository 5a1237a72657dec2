/*
 * Returns the start of a file as UTF-8 text, with at most maxBytes characters, not bytes; null
 * means a missing or non-regular file, or any exception.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

internal suspend fun LocalFileSystemProvider.readFileHeadSuspend(path: String, maxBytes: Int): String? {
    return try {
        val mappedPath = mapPath(path)
        val file = File(mappedPath)
        if (!file.exists() || !file.isFile) {
            Log.w("LocalFileSystemProvider", "File does not exist or is not a file: $path (mapped to $mappedPath)")
            return null
        }
        file.bufferedReader().use { reader ->
            val buffer = CharArray(maxBytes)
            // A single read call; an empty file makes it return -1, so the result is an empty
            // string rather than null.
            val bytesRead = reader.read(buffer, 0, maxBytes)
            if (bytesRead > 0) String(buffer, 0, bytesRead) else ""
        }
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error reading file with limit: $path", e)
        null
    }
}
