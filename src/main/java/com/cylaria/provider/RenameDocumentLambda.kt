/*
 * Renames the folder at a PathRef's path to newPath on the IO dispatcher; other node types throw
 * ClassCastException.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renameDocument(repo: MemoryRepository, ref: DocumentNode, newPath: String) = (ref as PathRef).let {
    withContext(Dispatchers.IO) { repo.renameFolder(it.path, newPath) }
}
