/*
 * Reads a whole file as a UTF-8 string, Kotlin's readText default, after mapping the path through
 * mapPath; returns null if the file is missing, is not a regular file, or reading fails.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

internal suspend fun LocalFileSystemProvider.readFileTextSuspend(path: String): String? {
    return try {
        val mappedPath = mapPath(path)
        val file = File(mappedPath)
        if (!file.exists() || !file.isFile) {
            Log.w("LocalFileSystemProvider", "File does not exist or is not a file: $path (mapped to $mappedPath)")
            return null
        }
        file.readText()
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error reading file: $path", e)
        null
    }
}
