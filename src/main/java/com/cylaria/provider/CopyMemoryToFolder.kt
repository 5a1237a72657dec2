/*
 * Updates a memory's folder by rewriting its stored fields unchanged except the folder path,
 * passing null as the final argument.
 */
package com.cylaria.provider

import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryRepository

private suspend fun copyMemoryToFolder(repo: MemoryRepository, memory: Memory, newFolderPath: String) =
    repo.updateMemoryFields(memory, memory.title, memory.content, memory.contentType, memory.source, memory.credibility, memory.importance, newFolderPath, null)
