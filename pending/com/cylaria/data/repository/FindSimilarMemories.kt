/*
 * Finds stored memories similar to a query string, as a suspend block that finishes in one step.
 * The query is passed to ContentSanitizer.createTypeSubstitutor. Its result supplies the search
 * vector for the repository's vector index and is compared by ContentSanitizer.similarity with
 * each hit's stored embedding. A blank query or a null result from createTypeSubstitutor yields an
 * empty list. create binds the captured values to a new completion, and invoke runs it straight
 * away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.repository

import app.support.ContentSanitizer
import app.support.ResultUtils
import callbacks.BinaryFunction
import com.cylaria.data.model.Memory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import vectorindex.SearchResult
import vectorindex.VectorIndex

class FindSimilarMemories(
    private val query: String,
    private val repository: MemoryRepository,
    private val similarityThreshold: Float,
    continuation: Continuation<FindSimilarMemories>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), BinaryFunction {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>
    {
        return FindSimilarMemories(query, repository, similarityThreshold, completion as Continuation<FindSimilarMemories>?) as Continuation<Unit>
    }
    private var label = 0

    override fun invokeSuspend(resumed: Result<Any?>): Any? {
        val result = resumed.value
        COROUTINE_SUSPENDED
        // Nothing here suspends, so the only valid entry is label 0. Any other value means the
        // block was resumed without being started.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        ResultUtils.throwOnFailure(result)
        if (query.isNotBlank()) {
            val embedding = ContentSanitizer.createTypeSubstitutor(query)
            if (embedding != null) {
                // repository.lazyValue is read on every call and its value is cast to VectorIndex.
                // Hits come back as SearchResult entries whose payload is a Memory.
                val resultIterable = (repository.lazyValue.value as VectorIndex).search(embedding.vector, 100)
                val matchedMemories = ArrayList<Memory>()
                for (entry in resultIterable as Iterable<SearchResult>) {
                    val memory = entry.payload as Memory
                    // A hit is kept only when the memory has an embedding and the score reaches
                    // the threshold. With a threshold of 0.8, scores of 0.8 and 0.93 are kept and
                    // 0.79 is dropped. Memories with a null embedding are always dropped.
                    val matchesFilter = memory.embedding != null &&
                            ContentSanitizer.similarity(embedding, memory.embedding!!) >= similarityThreshold
                    val result = if (matchesFilter) memory else null
                    if (result != null) {
                        matchedMemories.add(result)
                    }
                }
                // Kept memories stay in the order the index returned them. The list is empty when
                // no hit passes the filter.
                return matchedMemories
            }
        }
        return emptyList<Memory>()
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<List<Memory>>): Any? {
        return (create(scope, continuation) as FindSimilarMemories).invokeSuspend(Result.success(Unit))
    }
}
