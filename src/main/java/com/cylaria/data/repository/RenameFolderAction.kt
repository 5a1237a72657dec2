/*
 * Renames a folder by rewriting the path of each stored memory whose normalized path equals the
 * old path or lies beneath it. An unusable path returns false, and an unchanged path returns true
 * without writing. Matched memories are rewritten in place and stored in one batch put; any
 * exception during the update is logged and yields false.
 */
package com.cylaria.data.repository

import app.support.normalizePath
import com.cylaria.data.model.Memory
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

/**
 * Renames a path prefix by updating all memories whose path is the old path or lies below it.
 */
internal class RenameFolderAction(
    private val repository: MemoryRepository,
    private val oldPath: String,
    private val newPath: String,
) {
    /** Runs the rename operation and reports whether it completed successfully. */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val oldNormalized = normalizePath(oldPath) ?: return false
        val newNormalized = normalizePath(newPath) ?: return false
        if (oldNormalized == newNormalized) return true

        return try {
            val allMemories = repository.memoryBox.all
            val affected = allMemories.filter { memory ->
                val path = normalizePath(memory.path) ?: return@filter false
                // The trailing slash keeps a sibling such as docs2 from matching docs.
                path == oldNormalized || path.startsWith("$oldNormalized/")
            }

            affected.forEach { memory ->
                val path = normalizePath(memory.path) ?: return@forEach
                // For example, with old docs and new notes, docs/a/b keeps its suffix /a/b and
                // becomes notes/a/b.
                memory.path = if (path == oldNormalized) {
                    newNormalized
                } else {
                    "$newNormalized${path.removePrefix(oldNormalized)}"
                }
            }

            repository.memoryBox.put(affected)
            true
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MemoryRepo", "Failed to rename folder", e)
            false
        }
    }
}
