/*
 * Lists a folder's memories through a repository search with query "*" and 0f as last argument.
 */
package com.cylaria.provider

import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryRepository

suspend fun queryFolder(repo: MemoryRepository, targetFolderPath: String): List<Memory> =
    repo.searchMemories("*", targetFolderPath, 0f)
