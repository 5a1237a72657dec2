/*
 * Returns the byte length of a regular file at the resolved path, falling back to 0.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

fun LocalFileSystemProvider.loadFileSize(path: String): Long {
    try {
        val file = File(resolvePath(path))
        if (file.exists() && file.isFile) {
            return file.length()
        }
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error getting file size: $path", e)
    }

    // Missing paths, directories, errors and empty files all yield 0, so callers cannot tell them
    // apart.
    return 0L
}
