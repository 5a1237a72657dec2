/*
 * Looks up a DocumentInfo's memory by UUID; other node types throw ClassCastException.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository

suspend fun loadMemory(repo: MemoryRepository, ref: DocumentNode) = (ref as DocumentInfo).let {
    repo.getMemoryByUuid(it.uuid)
}
