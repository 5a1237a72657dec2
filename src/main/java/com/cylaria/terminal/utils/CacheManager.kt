package com.cylaria.terminal.utils

import android.content.Context
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.Locale

/**
 * Storage of the Linux environment: its files (the proot layout under files/usr) and the app
 * cache. Measures them and clears them (the environment reset).
 */
class CacheManager(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    /** The environment's base directory; the rootfs lives under var/lib/proot-distro. */
    val filesDir: File = File(appContext.filesDir, "usr")
    val cacheDir: File = appContext.cacheDir
    /** The app's own files directory, which the rootfs sees bound at the same path. */
    val homeDir: File = appContext.filesDir

    /** Total size of [filesDir] and [cacheDir]; [onProgress] gets the running total. */
    suspend fun calculateSize(onProgress: (Long) -> Unit): Long = coroutineScope {
        with(StorageSizeCalculator(onProgress, this@CacheManager)) { calculate() }
    }

    /** Deletes the environment and the cache (paths on the exclude list stay). */
    fun clearCache() {
        for (root in listOf(filesDir, cacheDir)) {
            val excluded = (readExcludeList(root) + File(root, EXCLUDE_LIST).absolutePath)
                .map { File(it).absolutePath.trimEnd('/') }.toSet()
            root.listFiles()?.forEach { deleteExcept(it, excluded) }
        }
    }

    private fun deleteExcept(file: File, excluded: Set<String>) {
        val path = file.absolutePath.trimEnd('/')
        if (path in excluded) return
        if (excluded.any { it.startsWith("$path/") }) {
            file.listFiles()?.forEach { deleteExcept(it, excluded) }
        } else {
            file.deleteRecursively()
        }
    }

    fun formatSize(size: Long): String {
        if (size < 1024) return "$size B"
        val units = listOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    companion object {
        /** Name of the file in a storage root that lists paths (one a line) to leave alone. */
        const val EXCLUDE_LIST = ".storage_exclude"

        /** Absolute paths listed in [dir]'s exclude file; relative entries are taken from [dir]. */
        fun readExcludeList(dir: File): List<String> {
            val list = File(dir, EXCLUDE_LIST)
            if (!list.isFile) return emptyList()
            return list.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
                .map { if (it.startsWith("/")) it else File(dir, it).absolutePath }
        }
    }
}
