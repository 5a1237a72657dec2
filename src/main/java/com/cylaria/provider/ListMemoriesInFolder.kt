/*
 * Searches memories under the given folder path, using the query "*" and 0f as the third argument.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository

private suspend fun listMemoriesInFolder(repo: MemoryRepository, targetFolderPath: String) =
    repo.searchMemories("*", targetFolderPath, 0f)
