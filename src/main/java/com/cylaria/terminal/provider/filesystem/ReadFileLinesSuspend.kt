/*
 * Extracts an inclusive 1-based range of lines from a file and rejoins them with "\n", so line
 * endings such as "\r\n" are not kept; null means a missing or non-regular file, or an exception.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

internal suspend fun LocalFileSystemProvider.readFileLinesSuspend(
    path: String,
    startLine: Int,
    endLine: Int
): String? {
    return try {
        val mappedPath = mapPath(path)
        val file = File(mappedPath)
        if (!file.exists() || !file.isFile) {
            Log.w("LocalFileSystemProvider", "File does not exist or is not a file: $path (mapped to $mappedPath)")
            return null
        }

        val lines = mutableListOf<String>()
        file.bufferedReader().use { reader ->
            // Line numbers are 1-based; both bounds are inclusive.
            var lineNumber = 0
            for (line in reader.lineSequence()) {
                lineNumber++
                if (lineNumber in startLine..endLine) {
                    lines.add(line)
                }
            }
        }

        // A range with no lines yields an empty string, which is distinct from null for failure.
        lines.joinToString("\n")
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error reading file lines: $path", e)
        null
    }
}
