/*
 * Resumes a suspended MemoryManager.flushEntries call. invokeSuspend stores the incoming result,
 * sets the top bit of label, and calls flushEntries again with a null argument and this object as
 * the continuation.
 */
package com.cylaria.api.chat.brain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlushEntriesContinuation(
    private val owner: MemoryManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `I$0` = 0
    var `I$1` = 0
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return owner.flushEntries(null, this)
    }
}
