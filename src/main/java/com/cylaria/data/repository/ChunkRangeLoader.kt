/*
 * Selects a memory's document chunks by filtering its full chunk list on chunkIndex.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.DocumentChunk

class ChunkRangeLoader(
    private val memoryRepository: MemoryRepository,
    private val memoryId: Long,
    private val startIndex: Int,
    private val endIndex: Int
) {
    suspend fun load(): List<DocumentChunk> {
        // Bounds are inclusive, so 2..4 keeps 2, 3 and 4; a start above the end yields nothing.
        return memoryRepository.getDocumentChunks(memoryId).filter { it.chunkIndex in startIndex..endIndex }
    }
}
