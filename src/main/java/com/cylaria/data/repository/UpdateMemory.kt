/*
 * Applies an edit to an existing memory in place. It copies the new title, content, type, source,
 * scores and normalized folder path onto the memory. It then recomputes the embedding when needed,
 * replaces the tags if a list is given, stamps the update time and stores the memory. When the
 * embedding was marked for regeneration, it also passes the saved memory to the repository's
 * updateEmbedding. The same Memory object is mutated and returned.
 */
package com.cylaria.data.repository

import app.support.ContentSanitizer
import app.support.normalizePath
import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryTag
import com.cylaria.data.model.MemoryTag_
import java.util.Date

class UpdateMemory(
    private val memory: Memory,
    private val newContent: String,
    private val newCredibility: Float,
    private val newImportance: Float,
    private val repository: MemoryRepository,
    private val newTags: List<String>?,
    private val newTitle: String,
    private val newContentType: String,
    private val newSource: String?,
    private val newFolderPath: String?,
) {

    suspend operator fun invoke(): Memory {
        val hasEmbeddingVector = memory.embedding != null && memory.embedding!!.vector.size == 100

        // The embedding is regenerated when content, credibility or importance changed,
        // or when a 100-element vector is present or no embedding is stored
        val contentChanged = memory.content != newContent
        val needsEmbeddingRegeneration = (contentChanged ||
                memory.credibility != newCredibility ||
                memory.importance != newImportance) || hasEmbeddingVector || memory.embedding == null

        memory.title = newTitle
        memory.content = newContent
        memory.contentType = newContentType
        memory.source = newSource
        memory.credibility = newCredibility
        memory.importance = newImportance
        memory.folderPath = normalizePath(newFolderPath)
        // The content was assigned just above, so toEmbedding works on newContent. If it returns
        // null, the previous embedding, possibly null, is kept.
        memory.embedding = if (needsEmbeddingRegeneration) {
            ContentSanitizer.toEmbedding(memory.content) ?: memory.embedding
        } else {
            memory.embedding
        }

        // A null newTags leaves the tags as they are, while an empty list clears them. Each name
        // reuses the first stored tag with that exact name, or a new tag is stored before it is
        // added.
        if (newTags != null) {
            memory.tags.clear()
            newTags.forEach { tagName ->
                var tag = repository.tagBox.query(MemoryTag_.name.equal(tagName)).build().findFirst()
                if (tag == null) {
                    tag = MemoryTag(name = tagName)
                    repository.tagBox.put(tag)
                }
                memory.tags.add(tag)
            }
        }
        // updatedAt is refreshed on every call, even when no field changed.
        memory.updatedAt = Date()
        // The memory is saved before updateEmbedding runs, so that call sees the stored row with
        // all new fields. When no regeneration was needed, the saved memory is returned without
        // that call.
        repository.memoryBox.put(memory)

        if (!needsEmbeddingRegeneration) {
            return memory
        }
        repository.updateEmbedding(memory)
        return memory
    }
}
