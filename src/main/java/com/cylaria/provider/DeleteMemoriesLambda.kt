/*
 * Deletes the memories with the given UUIDs via the repository, on the IO dispatcher.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteMemories(repo: MemoryRepository, uuids: Set<String>) =
    withContext(Dispatchers.IO) {
        repo.deleteMemoriesByUuids(uuids)
    }
