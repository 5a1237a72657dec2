/*
 * Holds the resumable state of AgentRepository.agentRepositoryContinuation: two spilled values,
 * the last resumed value and a label. On resumption, invokeSuspend stores the result and sets a
 * flag in label. It then calls the function again with this object and returns whatever that call
 * returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.cylaria.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [AgentRepository.agentRepositoryContinuation].
 */
internal class AgentRepositoryContinuation(
    private val repository: AgentRepository,
    completion: Continuation<*>
) : ContinuationImpl(completion as Continuation<Any?>) {
    var spilledFirst: Any? = null
    var spilledSecond: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR with Integer.MIN_VALUE sets only the top bit and leaves the lower bits unchanged, so
        // a label of 1 becomes 0x80000001.
        this.label = this.label or (Integer.MIN_VALUE)
        // Re-enters the suspended function with this continuation.
        val outcome = (AgentRepository::agentRepositoryContinuation
                as (AgentRepository, Any?, Any?, Continuation<Any?>) -> Any?)(repository, null, null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return outcome
    }
}
