/*
 * Deletes one memory as a resumable two-argument suspend block. It looks up the memory by database
 * id and returns false if there is none. Otherwise it calls the repository's runOnIo step and then
 * hands the deletion to DeleteMemoryData on the IO dispatcher. The label field records which step
 * to resume at, so it is set before each call that may suspend. create builds a fresh copy for
 * each invocation, and invoke starts that copy with a success of Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.repository

import app.support.ResultUtils
import callbacks.BinaryFunction
import com.cylaria.data.model.Memory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteMemoryCoroutine(
    private val repository: MemoryRepository,
    private val memoryId: Long,
    continuation: Continuation<DeleteMemoryCoroutine>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), BinaryFunction {

    /**
     * The step to resume at: 0 before the lookup, 1 after it, 2 after runOnIo and 3 after the IO
     * deletion. Any other value on entry throws.
     */
    private var label = 0

    /**
     * Builds a fresh instance with the same repository and memory id, bound to the given
     * completion, so each invocation starts at label 0. The value argument is ignored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteMemoryCoroutine(repository, memoryId, completion as Continuation<DeleteMemoryCoroutine>?) as Continuation<Unit>
    }

    override fun invokeSuspend(resumed: Result<Any?>): Any? {
        val result = resumed.value
        val suspended = COROUTINE_SUSPENDED
        // Label 3 is a resumption after the IO deletion suspended. Any failure is rethrown;
        // otherwise the resumed value is returned as the result.
        if (label == 3) {
            ResultUtils.throwOnFailure(result)
            return result
        }
        if (label == 2) {
            ResultUtils.throwOnFailure(result)
        } else {
            // Label 0 runs the lookup. Label 1 means the lookup suspended, so the resumed value is
            // taken as the looked-up memory.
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
            }
            // No memory has that id, so nothing is deleted and the result is false.
            if (memory == null) return false

            // The label is advanced before the call that may suspend. A resumption after runOnIo
            // then enters the label 2 branch, rethrows any failure and falls through to the
            // deletion.
            label = 2
            if (repository.runOnIo(this) == suspended) return suspended
        }

        label = 3
        // The memory, its chunks and its links are deleted on the IO dispatcher
        val deleteOnIo: suspend () -> Any? = {
            withContext(Dispatchers.IO, DeleteMemoryData(repository, memoryId, null) as suspend CoroutineScope.() -> Boolean)
        }
        // The block starts with this object as its continuation. If it suspends,
        // COROUTINE_SUSPENDED goes up to the caller, and the later resumption enters the label 3
        // branch.
        return deleteOnIo.startCoroutineUninterceptedOrReturn(this)
    }

    /**
     * Creates a fresh instance for the given continuation and runs its first step at once. It
     * returns either the final value or COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Boolean>): Any? {
        return (create(scope, continuation) as DeleteMemoryCoroutine).invokeSuspend(Result.success(Unit))
    }
}
