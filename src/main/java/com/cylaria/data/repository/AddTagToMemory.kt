package com.cylaria.data.repository

import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryTag
import com.cylaria.data.model.MemoryTag_

/**
 * Adds a tag to a memory, reusing the existing tag when it is present.
 */
internal class AddTagToMemory(
    private val repository: MemoryRepository,
    private val tagName: String,
    private val memory: Memory,
) {
    /** Returns the tag added to [memory], creating it when needed. */
    suspend operator fun invoke(): MemoryTag {
        val existingTag = repository.tagBox.query()
            .equal(MemoryTag_.name, tagName)
            .build()
            .findFirst()

        // A new tag is stored first so that it has the id compared below.
        val tag = existingTag ?: MemoryTag(name = tagName).apply {
            repository.tagBox.put(this)
        }

        // Matching by id keeps the same tag from being added twice, and the memory is rewritten
        // only when its tags change.
        val alreadyHasTag = memory.tags.any { it.id == tag.id }
        if (!alreadyHasTag) {
            memory.tags.add(tag)
            repository.memoryBox.put(memory)
        }

        return tag
    }
}
