/*
 * Loads all chunks of one memory and returns the first whose chunkIndex matches, or null when none
 * does.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.DocumentChunk

class ChunkByIndexFinder(
    private val memoryRepository: MemoryRepository,
    private val memoryId: Long,
    private val chunkIndex: Int
) {
    suspend fun find(): DocumentChunk? {
        return memoryRepository.getDocumentChunks(memoryId).find { it.chunkIndex == chunkIndex }
    }
}
