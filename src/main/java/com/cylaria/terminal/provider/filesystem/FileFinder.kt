/*
 * Searches a directory tree for entries matching a pattern and returns them rewritten against the
 * caller's base path. findFiles resolves the base, builds a matcher with createPatternRegistry,
 * and lets collectFiles fill one shared list, starting at depth 0 and bounded by maxDepth. Each
 * hit is then passed through mapToRelativePath. A missing base or any exception yields an empty
 * list.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

fun LocalFileSystemProvider.findFiles(basePath: String, pattern: String, caseInsensitive: Boolean, maxDepth: Int): List<String> {
    try {
        val resolvedBasePath = resolvePath(basePath)
        val dir = File(resolvedBasePath)

        if (!dir.exists() || !dir.isDirectory) {
            Log.w("LocalFileSystemProvider", "Base path does not exist or is not a directory: $basePath")
            return emptyList()
        }

        val patternRegistry = createPatternRegistry(pattern, caseInsensitive)
        val matchedFiles = mutableListOf<String>()

        collectFiles(dir, patternRegistry, matchedFiles, maxDepth, 0)

        // Trailing slashes are dropped so that the join adds exactly one, e.g. "docs/" becomes
        // "docs".
        val relativeTo = basePath.trimEnd('/')

        // Entries that mapToRelativePath rejects come back null and are removed here.
        return matchedFiles.asSequence().map { matchedPath -> mapToRelativePath(dir, relativeTo, matchedPath) }.filter { it != null }.map { it!! }.toList()
    } catch (e: Exception) {
        Log.e("LocalFileSystemProvider", "Error finding files in: $basePath", e)
        return emptyList()
    }
}

// Maps an absolute path found under the base directory back onto the caller's base path.
private fun mapToRelativePath(file: File, path: String, relativeTo: String): String? {
    // Given the call order in findFiles, relativeTo holds the found path and path holds the
    // caller's base; a found path not starting with the directory's absolute path gives null.
    if (!relativeTo.startsWith(file.absolutePath)) {
        return null
    }

    // Example: directory /x/docs, base docs and found /x/docs/a/b.txt leave a/b.txt, which is
    // returned as docs/a/b.txt; the directory itself leaves nothing and returns docs.
    val relativePath = relativeTo.removePrefix(file.absolutePath).trimStart(File.separatorChar)

    if (relativePath.isEmpty()) {
        return path
    }

    return "$path/$relativePath"
}
