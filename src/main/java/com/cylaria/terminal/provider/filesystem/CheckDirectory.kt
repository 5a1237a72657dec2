/*
 * Tells whether the resolved path is an existing directory; any exception from resolvePath or the
 * check is logged and becomes false.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

fun LocalFileSystemProvider.checkDirectory(path: String): Boolean {
    try {
        val file = File(resolvePath(path))
        return file.exists() && file.isDirectory
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error checking if directory: $path", e)
        return false
    }
}
