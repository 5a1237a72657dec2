package com.cylaria.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Counts the entries returned for the given [memoryId].
 */
suspend fun MemoryRepository.countMemories(memoryId: Long): Int = withContext(Dispatchers.IO) {
    // The count is the size of the loaded list, so zero when none exist.
    memories(memoryId).size
}
