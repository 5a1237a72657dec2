/*
 * Sums the byte size of files under the cache manager's files and cache directories. Unreadable,
 * symlinked and excluded directories are skipped, and hard-linked files are counted once. Progress
 * is reported at zero, after every 200 files and at the end. calculate extends CoroutineScope so
 * that it can call ensureActive on each walked entry. The companion's isCountedFile decides which
 * directories the walk enters, using path sets built separately for each root.
 */
package com.cylaria.terminal.utils

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class StorageSizeCalculator(
    private val onProgress: (Long) -> Unit,
    private val cacheManager: CacheManager
) {
    suspend fun CoroutineScope.calculate(): Long {
        // Holds the file keys seen across both roots, so a file linked into both directories adds
        // its size only once.
        val counted = mutableSetOf<Any>()
        var totalBytes = 0L
        onProgress(0L)
        val filePaths = listOf(
            cacheManager.filesDir,
            cacheManager.cacheDir,
        )
        var fileCount = 0
        for (filesDir in filePaths) {
            if (!filesDir.exists()) continue
            // Excluded entries equal to the root itself are dropped below, so the exclude list can
            // never switch off the whole walk.
            val fileNodePath = try { filesDir.canonicalFile.absolutePath.trimEnd('/') } catch (_: Exception) { filesDir.absolutePath.trimEnd('/') }
            val storageRulePaths = CacheManager.readExcludeList(filesDir)
            val app = cacheManager
            val fileBoundaryPaths = storageRulePaths
                .map { it.trimEnd('/') }
                .filter { it != fileNodePath }
                .toHashSet()
            // Canonical forms let an excluded path reached through a symlinked parent still match;
            // paths that fail to resolve are left out.
            val excludeCanonical = fileBoundaryPaths
                .mapNotNull { try { File(it).canonicalFile.absolutePath.trimEnd('/') } catch (_: Exception) { null } }
                .toHashSet()
            // For the files root only, this walls off the sdcard, storage, data, proc, sys and dev
            // paths inside the Ubuntu rootfs, together with their subtrees. It also walls off the
            // home directory as seen under that rootfs, for example rootfs + "/data/x/home" for a
            // home of /data/x/home.
            val symlinkTargetPaths = if (filesDir == app.filesDir) {
                val rootfsPath = File(filesDir, "var/lib/proot-distro/installed-rootfs/ubuntu")
                val boundaryPaths = listOf(
                    File(rootfsPath, "sdcard"),
                    File(rootfsPath, "storage"),
                    File(rootfsPath, "data"),
                    File(rootfsPath, "proc"),
                    File(rootfsPath, "sys"),
                    File(rootfsPath, "dev"),
                )
                val hostSymlinks = listOf(
                    app.homeDir.absolutePath,
                    try { app.homeDir.canonicalFile.absolutePath } catch (_: Exception) { null },
                ).filterNotNull().distinct()
                    .map { File(rootfsPath.absolutePath + it) }
                (boundaryPaths + hostSymlinks)
                    .flatMap {
                        val orig = it.absolutePath.trimEnd('/')
                        val canon = try { it.canonicalFile.absolutePath.trimEnd('/') } catch (_: Exception) { null }
                        // Keeps both spellings when they differ, so a directory matches by either
                        // its literal path or its resolved path.
                        if (canon != null && canon != orig) listOf(orig, canon) else listOf(orig)
                    }
                    .toHashSet()
            } else {
                emptySet<String>()
            }
            // Unreadable, symlinked and excluded directories are not entered
            val walkNodes = filesDir.walk()
                .onEnter { it.isCountedFile(cacheManager, excludeCanonical, fileBoundaryPaths, symlinkTargetPaths) }
            for (fileNode in walkNodes) {
                // ensureActive throws when the coroutine is cancelled; directories are only walked
                // through, and only regular files add bytes.
                ensureActive(); if (!fileNode.isFile) continue
                val isLink = try { Files.isSymbolicLink(fileNode.toPath()) } catch (_: Exception) { false }
                if (isLink) continue
                val nioPath = try { fileNode.toPath() } catch (_: Exception) { continue }
                // fileKey can be null where the file system gives none, and such files are always
                // counted.
                val inodeKey = try {
                    java.nio.file.Files.readAttributes(nioPath, java.nio.file.attribute.BasicFileAttributes::class.java).fileKey()
                } catch (_: Exception) { null }
                // Files sharing a file key (hard links) are counted once
                try {
                    if (inodeKey == null || counted.add(inodeKey)) totalBytes += fileNode.length()
                    // The counter rises for duplicates too, so progress fires on every 200th file
                    // visited, not every 200th one counted.
                    if (++fileCount % 200 == 0) onProgress(totalBytes)
                } catch (_: Exception) {}
            }
        }
        onProgress(totalBytes)
        return totalBytes
    }

    companion object {
        /**
         * Returns false for directories the walk must not enter, and this check applies to nested
         * directories as well as roots.
         */
        private fun File.isCountedFile(
            cacheManager: CacheManager,
            excludeRealFiles: HashSet<String>,
            excludePaths: HashSet<String>,
            symlinkTargetPaths: Set<String>,
        ): Boolean {
            if (!canRead()) return false
            try {
                if (java.nio.file.Files.isSymbolicLink(toPath())) return false
            } catch (_: Exception) {}
            val filesDir = absolutePath.trimEnd('/')
            val canonical = try { canonicalFile.absolutePath.trimEnd('/') } catch (_: Exception) { filesDir }
            if (filesDir in excludeRealFiles || canonical in excludeRealFiles) return false
            if (filesDir in excludePaths || canonical in excludePaths) return false
            // Matching on "$it/" blocks ".../dev/x" but not a sibling such as ".../devices".
            return symlinkTargetPaths.none {
                filesDir == it || canonical == it ||
                filesDir.startsWith("$it/") || canonical.startsWith("$it/")
            }
        }
    }
}
