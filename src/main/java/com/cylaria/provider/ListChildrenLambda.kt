/*
 * Lists the memories in a PathRef's folder on the IO dispatcher; non-PathRef nodes throw
 * ClassCastException.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun listChildren(repo: MemoryRepository, ref: DocumentNode) = (ref as PathRef).let {
    withContext(Dispatchers.IO) {
        repo.getMemoriesByFolderDirectly(it.path)
    }
}
