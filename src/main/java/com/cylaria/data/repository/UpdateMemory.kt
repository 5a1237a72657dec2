package com.cylaria.data.repository

import app.support.ContentSanitizer
import app.support.MemoryCategoryKt
import app.support.ResultUtils
import callbacks.BinaryFunction
import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryTag
import com.cylaria.data.model.MemoryTagEntityInfo
import query.MemoryTagQuery
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Overwrites the given memory in place with the new fields, stores it, and refreshes its embedding
 * when needed. Returns the same instance.
 */
class UpdateMemory(
    private val memory: Memory,
    private val newContent: String,
    private val newCredibility: Float,
    private val newImportance: Float,
    private val repository: MemoryRepository,
    private val newTags: List<String>?,
    private val newTitle: String,
    private val newContentType: String,
    private val newSource: String,
    private val newFolderPath: String,
    continuation: Continuation<UpdateMemory>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), BinaryFunction {

    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UpdateMemory(memory, newContent, newCredibility, newImportance, repository, newTags, newTitle, newContentType, newSource, newFolderPath, completion as Continuation<UpdateMemory>?) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val hasEmbeddingVector = memory.embedding != null && memory.embedding!!.vector.size == 100

                // The embedding is regenerated when content, credibility or importance changed,
                // or when a 100-element vector is present
                val contentChanged = memory.content != newContent
                val needsEmbeddingRegeneration = (contentChanged ||
                        memory.credibility != newCredibility ||
                        memory.importance != newImportance) || hasEmbeddingVector

                memory.title = newTitle
                memory.content = newContent
                memory.contentType = newContentType
                memory.source = newSource
                memory.credibility = newCredibility
                memory.importance = newImportance
                memory.folderPath = MemoryCategoryKt.normalize(newFolderPath)
                // If no embedding can be made from the new content, the previous embedding is
                // kept.
                memory.embedding = if (needsEmbeddingRegeneration) {
                    ContentSanitizer.createTypeSubstitutor(memory.content) ?: memory.embedding
                } else {
                    memory.embedding
                }

                // Null newTags leaves the tags untouched, while an empty list clears them. A tag
                // name not yet stored gets a new MemoryTag saved before it is linked.
                if (newTags != null) {
                    memory.tags.clear()
                    newTags.forEach { tagName ->
                        var tag = repository.tagBox.query(MemoryTagQuery(MemoryTagEntityInfo.name, tagName)).build().findFirst() as MemoryTag?
                        if (tag == null) {
                            tag = MemoryTag(name = tagName)
                            repository.tagBox.put(tag)
                        }
                        memory.tags.add(tag)
                    }
                }
                // updatedAt is stamped before the put, so the stored row carries it.
                memory.updatedAt = Date()
                repository.memoryBox.put(memory)

                // Without regeneration this returns without calling updateEmbedding.
                if (!needsEmbeddingRegeneration) {
                    return memory
                }

                // label moves to 1 first, so a resume lands in the branch that only rethrows a
                // failure and then returns the memory.
                label = 1
                if (repository.updateEmbedding(memory, this) == suspended) {
                    return suspended
                }
            }
            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return memory
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Memory>): Any? {
        return (create(scope, continuation) as UpdateMemory).invokeSuspend(Unit)
    }
}
