/*
 * Fetches a memory by the node's uuid; a node that is not a DocumentInfo throws ClassCastException
 * at the cast.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository

private suspend fun loadMemoryByRef(repo: MemoryRepository, ref: DocumentNode) =
    repo.getMemoryByUuid((ref as DocumentInfo).uuid)
