/*
 * Builds a FileInfo snapshot for a resolved path, or returns null when nothing exists there or any
 * step throws.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun LocalFileSystemProvider.loadFileInfo(path: String): FileInfo? {
    try {
        val resolvedPath = resolvePath(path)
        val file = File(resolvedPath)

        if (!file.exists()) {
            Log.w("LocalFileSystemProvider", "File does not exist: $path (mapped to $resolvedPath)")
            return null
        }

        // Locale.US keeps the digits ASCII; the time is rendered with millisecond precision in the
        // device's default time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        // Directories report size 0, and the path field comes from relativePath rather than from
        // the caller's input.
        return FileInfo(size = if (file.isFile) file.length() else 0L, name = file.name, path = relativePath(file), lastModified = dateFormat.format(Date(file.lastModified())), isDirectory = file.isDirectory)
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error getting file info: $path", e)
        return null
    }
}
