/*
 * Renders a memory as document text through the provider, and throws FileNotFoundException naming
 * the uuid when no memory matches it.
 */
package com.cylaria.provider

import com.cylaria.data.repository.MemoryRepository
import java.io.FileNotFoundException

private suspend fun readMemoryDocumentAlt(repo: MemoryRepository, ref: DocumentNode, provider: MemoryDocumentsProvider) =
    repo.getMemoryByUuid((ref as DocumentInfo).uuid)
        ?.let { provider.toDocumentText(it) }
        ?: throw FileNotFoundException("Memory not found: ${ref.uuid}")
