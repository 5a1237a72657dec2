package com.cylaria.data.repository

import app.support.ResultUtils
import callbacks.BinaryFunction
import com.cylaria.data.model.Memory
import com.cylaria.util.AppLog
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes one memory by database id, together with its chunk file, chunks and links. Returns false
 * when no memory has that id.
 */
class DeleteMemoryData(
    private val repository: MemoryRepository,
    private val memoryId: Long,
    continuation: Continuation<DeleteMemoryData>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), BinaryFunction {

    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteMemoryData(repository, memoryId, completion as Continuation<DeleteMemoryData>?) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Step 0 looks the memory up. If the lookup suspends, its result arrives on resume as step
        // 1.
        val memory = when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                label = 1
                val find = repository.findMemoryByDbId(this.memoryId, this)
                if (find == suspended) return suspended
                find as Memory?
            }
            1 -> {
                ResultUtils.throwOnFailure(result)
                result as Memory?
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } ?: return false

        if (memory.isDocument) {
            if (memory.source != null) {
                // File errors are only logged, so chunk, link and memory removal still run.
                try {
                    val file = File(memory.source!!)
                    if (file.exists()) {
                        if (file.delete()) AppLog.debug("MemoryRepo", "Deleted chunk index file: ${file.path}")
                        else AppLog.warn("MemoryRepo", "Failed to delete chunk index file: ${file.path}")
                    }
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MemoryRepo", "Error deleting chunk index file for memory ID $memoryId", e)
                }
            }
            val chunkIds = memory.documentChunks.map { it.id }
            // removeAll is skipped when the document has no chunks.
            if (chunkIds.isNotEmpty()) {
                repository.chunkBox.removeAll(chunkIds)
                AppLog.debug("MemoryRepo", "Deleted ${chunkIds.size} associated chunks for document.")
            }
        }

        // Remove the links in both directions before the memory itself
        memory.links.forEach { repository.linkBox.remove(it) }
        memory.backLinks.forEach { repository.linkBox.remove(it) }

        // The returned Boolean is whatever memoryBox.remove reports.
        return repository.memoryBox.remove(memory)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Boolean>): Any? {
        return (create(scope, continuation) as DeleteMemoryData).invokeSuspend(Unit)
    }
}
