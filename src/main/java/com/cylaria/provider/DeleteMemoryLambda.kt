/*
 * Deletes one memory by its database id, not its UUID, with the repository call on the IO
 * dispatcher.
 */
package com.cylaria.provider

import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteMemory(repo: MemoryRepository, memory: Memory) =
    withContext(Dispatchers.IO) {
        repo.deleteMemoryDirectly(memory.dbId)
    }
