/*
 * Deletes a stored memory and the records attached to it. For a document, it first removes the
 * file named by its source and its chunk records. It then removes the memory's outgoing and
 * incoming links, and finally the memory itself. It returns false when no memory has the id, and
 * otherwise the result of the memory box removal.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.Memory
import com.cylaria.util.AppLog
import java.io.File

class DeleteMemoryData(
    private val repository: MemoryRepository,
    private val memoryId: Long,
) {

    suspend operator fun invoke(): Boolean {
        // A missing memory ends the call with false before anything is removed.
        val memory = repository.findMemoryByDbId(this.memoryId) ?: return false

        if (memory.isDocument) {
            if (memory.source != null) {
                // For documents, source holds the path of the chunk index file. A missing file is
                // skipped, and a failed or throwing delete is only logged, so chunk, link and
                // memory removal still run.
                try {
                    val file = File(memory.source!!)
                    if (file.exists()) {
                        if (file.delete()) AppLog.debug("MemoryRepo", "Deleted chunk index file: ${file.path}")
                        else AppLog.warn("MemoryRepo", "Failed to delete chunk index file: ${file.path}")
                    }
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MemoryRepo", "Error deleting chunk index file for memory ID $memoryId", e)
                }
            }
            val chunkIds = memory.documentChunks.map { it.id }
            // A document with no chunks skips the bulk removal.
            if (chunkIds.isNotEmpty()) {
                repository.chunkBox.removeAll(chunkIds)
                AppLog.debug("MemoryRepo", "Deleted ${chunkIds.size} associated chunks for document.")
            }
        }

        // Remove the links in both directions before the memory itself
        memory.links.forEach { repository.linkBox.remove(it) }
        memory.backLinks.forEach { repository.linkBox.remove(it) }

        // The result is whatever memoryBox.remove reports for the memory itself, after its chunks
        // and links are already gone.
        return repository.memoryBox.remove(memory)
    }
}
