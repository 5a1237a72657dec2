/*
 * Keeps the resume state of a clearAllMessages call on ChatRepository. On each resumption it
 * stores the resumed value, flags the label and calls clearAllMessages again, passing itself as
 * the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ClearAllMessagesContinuation(private val repository: ChatRepository, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    internal var result: Any? = null
    internal var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks the label as a resumption while keeping its lower bits, which
        // hold the step to resume at.
        this.label = this.label or Integer.MIN_VALUE
        return repository.clearAllMessages(this)
    }
}
