package com.cylaria.data.repository

import com.cylaria.data.model.DocumentChunk

/**
 * The chunks of the document memory with uuid [memoryId] that match [query]: a chunk matches when
 * it contains one of the query's words ("|" or whitespace separated), ignoring case. In chunk
 * order.
 */
class MemoryDocumentLoader(
    private val memoryId: String,
    private val query: String,
    private val repository: MemoryRepository
) {
    suspend operator fun invoke(): List<DocumentChunk> {
        val memory = repository.getMemoryByUuid(memoryId) ?: return emptyList()
        val separator = if (query.contains('|')) Regex("\\|") else Regex("\\s+")
        val keywords = query.split(separator).map { it.trim() }.filter { it.isNotEmpty() }
        if (keywords.isEmpty()) return emptyList()
        return repository.getDocumentChunks(memory.dbId)
            .filter { chunk -> keywords.any { chunk.content.contains(it, ignoreCase = true) } }
            .sortedBy { it.chunkIndex }
    }
}
