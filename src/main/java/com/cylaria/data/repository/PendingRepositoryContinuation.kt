/*
 * Holds the resumable state of ConversationRepository.pendingRepositoryContinuation: one spilled
 * value, the last resumed value and a label. On resumption, invokeSuspend stores the result and
 * sets a flag in label. It then calls the function again with this object and returns that call's
 * outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.cylaria.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [ConversationRepository.pendingRepositoryContinuation].
 */
internal class PendingRepositoryContinuation(
    private val repository: ConversationRepository,
    completion: Continuation<*>
) : ContinuationImpl(completion as Continuation<Any?>) {
    var spilled: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR with Integer.MIN_VALUE sets only the top bit, so a label of 2 becomes 0x80000002.
        this.label = this.label or (Integer.MIN_VALUE)
        // Re-enters the suspended function with this continuation.
        val outcome = (ConversationRepository::pendingRepositoryContinuation
                as (ConversationRepository, Any?, Continuation<Any?>) -> Any?)(repository, null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return outcome
    }
}
