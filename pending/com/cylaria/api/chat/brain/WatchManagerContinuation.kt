/*
 * Resumes a suspended WatchStore.evaluateWatches call. invokeSuspend stores the result, sets the
 * top bit of label, and re-enters the static evaluateWatches with the owning store and this object
 * as the continuation.
 */
package com.cylaria.api.chat.brain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WatchManagerContinuation(
    private val owner: WatchStore,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var `L$0`: Any? = null
    var `I$0` = 0
    var `I$1` = 0
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return WatchStore.evaluateWatches(owner, this)
    }
}
