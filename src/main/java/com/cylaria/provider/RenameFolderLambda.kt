/*
 * Creates a folder at newFolderPath through the repository, on the IO dispatcher.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renameFolder(repo: MemoryRepository, newFolderPath: String) =
    withContext(Dispatchers.IO) {
        repo.createFolder(newFolderPath)
    }
