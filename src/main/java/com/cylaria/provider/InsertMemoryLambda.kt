/*
 * Hands the memory to the repository's updateEmbedding and returns that call's result.
 */
package com.cylaria.provider

import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryRepository

suspend fun insertMemory(repo: MemoryRepository, memory: Memory) =
    repo.updateEmbedding(memory)
