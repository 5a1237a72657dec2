/*
 * Loads a whole file into memory as raw bytes after mapping the path through mapPath; null means
 * the mapped path is missing, is not a regular file, or reading threw.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

internal suspend fun LocalFileSystemProvider.readFileBytesSuspend(path: String): ByteArray? {
    return try {
        val mappedPath = mapPath(path)
        val file = File(mappedPath)
        if (!file.exists() || !file.isFile) {
            Log.w("LocalFileSystemProvider", "File does not exist or is not a file: $path (mapped to $mappedPath)")
            return null
        }
        file.readBytes()
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error reading file bytes: $path", e)
        null
    }
}
