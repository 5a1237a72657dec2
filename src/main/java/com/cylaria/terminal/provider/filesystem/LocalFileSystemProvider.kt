package com.cylaria.terminal.provider.filesystem

import java.io.File

/**
 * File access to the Linux environment from the app side: paths as the shell sees them ("/etc",
 * "~/x", relative to /root) map onto the rootfs directory on the device.
 */
class LocalFileSystemProvider(val rootfsDir: File) {

    /** Maps a Linux path onto the device file under [rootfsDir]. */
    fun resolvePath(path: String): String {
        val linuxPath = when {
            path == "~" -> "/root"
            path.startsWith("~/") -> "/root/" + path.removePrefix("~/")
            path.startsWith("/") -> path
            else -> "/root/$path"
        }
        return File(rootfsDir, linuxPath.trimStart('/')).absolutePath
    }

    fun mapPath(path: String): String = resolvePath(path)

    /** The Linux path of a device file under [rootfsDir]. */
    fun relativePath(file: File): String {
        val root = rootfsDir.absolutePath
        val abs = file.absolutePath
        return if (abs.startsWith(root)) "/" + abs.removePrefix(root).trimStart(File.separatorChar) else abs
    }

    /** A glob pattern (*, ?) as a regex over file names. */
    fun createPatternRegistry(pattern: String, caseInsensitive: Boolean): Regex {
        val regex = buildString {
            for (ch in pattern) {
                when (ch) {
                    '*' -> append(".*")
                    '?' -> append('.')
                    else -> append(Regex.escape(ch.toString()))
                }
            }
        }
        return if (caseInsensitive) Regex(regex, RegexOption.IGNORE_CASE) else Regex(regex)
    }

    /** Adds the absolute paths of files under [dir] whose names match, down to [maxDepth] (-1: no limit). */
    fun collectFiles(dir: File, pattern: Regex, out: MutableList<String>, maxDepth: Int, depth: Int) {
        val children = dir.listFiles() ?: return
        for (child in children) {
            if (pattern.matches(child.name)) out.add(child.absolutePath)
            if (child.isDirectory && (maxDepth < 0 || depth < maxDepth)) {
                collectFiles(child, pattern, out, maxDepth, depth + 1)
            }
        }
    }
}

data class FileInfo(
    val size: Long,
    val name: String,
    val path: String,
    val lastModified: String,
    val isDirectory: Boolean
)
