/*
 * Renames a folder path by running RenameFolderAction on the IO dispatcher; the source must be a
 * PathRef, and the action receives the coroutine scope.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository
import com.cylaria.data.repository.RenameFolderAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun renameMemoryDocument(repo: MemoryRepository, source: DocumentNode, newPath: String) =
    withContext(Dispatchers.IO) { RenameFolderAction(repo, (source as PathRef).path, newPath).invoke(this) }
