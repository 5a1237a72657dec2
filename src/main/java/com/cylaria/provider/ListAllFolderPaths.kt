/*
 * Returns the repository's loadAllMemories result as is, with no filtering or mapping.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository

private suspend fun listAllFolderPaths(repo: MemoryRepository) =
    repo.loadAllMemories()
