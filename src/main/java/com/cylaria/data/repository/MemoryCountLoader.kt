package com.cylaria.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Counts the entries returned for the given [memoryId].
 */
suspend fun MemoryRepository.countMemories(memoryId: Long): Int = withContext(Dispatchers.IO) {
    // The count is the size of the loaded list, so zero when none exist.
    getDocumentChunks(memoryId).size
}

/** The chunk count of the memory with uuid [memoryId] (0 when there is none). */
class MemoryCountLoader(private val repository: MemoryRepository, private val memoryId: String) {
    suspend operator fun invoke(): Int {
        val memory = repository.getMemoryByUuid(memoryId) ?: return 0
        return repository.countMemories(memory.dbId)
    }
}
