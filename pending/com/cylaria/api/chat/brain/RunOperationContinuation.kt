/*
 * Resumes a suspended MemoryService.runOperation call. invokeSuspend records the result, sets the
 * top bit of label, and re-enters the static runOperation with the owner, two nulls and this
 * object as the continuation.
 */
package com.cylaria.api.chat.brain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RunOperationContinuation(
    private val owner: MemoryService,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: Any? = null
    var `L$4`: Any? = null
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return MemoryService.runOperation(owner, null, null, this)
    }
}
