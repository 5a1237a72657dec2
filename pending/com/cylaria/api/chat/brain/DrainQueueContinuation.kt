/*
 * Resumes a suspended MemoryManager.drainQueue call. invokeSuspend stores the result, sets the top
 * bit of label, and calls drainQueue again with zero arguments and this object as its
 * continuation.
 */
package com.cylaria.api.chat.brain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DrainQueueContinuation(
    private val owner: MemoryManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var `L$0`: Any? = null
    var `J$0`: Long = 0L
    var `I$0` = 0
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return owner.drainQueue(0L, 0, this)
    }
}
