/*
 * Tells whether the resolved path is an existing regular file, so directories give false; any
 * exception is logged and also yields false.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

fun LocalFileSystemProvider.checkIsFile(path: String): Boolean {
    try {
        val file = File(resolvePath(path))
        return file.exists() && file.isFile
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error checking if file: $path", e)
        return false
    }
}
