package com.cylaria.data.repository

import app.support.ContentSanitizer
import app.support.normalizePath
import com.cylaria.data.model.Memory

/**
 * Normalizes the path of [memory], refreshes its embedding, stores it and then passes it on to the repository.
 */
internal class SaveMemoryAction(
    private val repository: MemoryRepository,
    private val memory: Memory,
) {
    /** Runs the save operation and returns the saved memory ID. */
    suspend operator fun invoke(): Long {
        memory.path = normalizePath(memory.path)
        // Blank content keeps the previous embedding rather than embedding empty text.
        if (memory.content.isNotBlank()) {
            memory.embedding = ContentSanitizer.toEmbedding(memory.content)
        }

        // The box write happens before the memory is handed to the repository.
        val id = repository.memoryBox.put(memory)
        repository.persistMemory(memory)
        return id
    }
}
