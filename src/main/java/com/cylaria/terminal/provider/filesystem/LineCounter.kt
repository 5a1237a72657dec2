/*
 * Counts text lines in a regular file at the resolved path, returning 0 for missing paths,
 * directories or read errors.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.BufferedReader
import java.io.File

fun LocalFileSystemProvider.countLines(path: String): Int {
    try {
        val file = File(resolvePath(path))

        if (!file.exists() || !file.isFile) {
            return 0
        }

        // File.reader decodes as UTF-8; a trailing newline adds no extra line, so a, newline, b,
        // newline counts 2, and an empty file counts 0.
        BufferedReader(file.reader(), 8192).use { reader ->
            return reader.lineSequence().count()
        }
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error counting lines: $path", e)
        return 0
    }
}
