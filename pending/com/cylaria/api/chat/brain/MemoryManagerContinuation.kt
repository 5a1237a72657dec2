/*
 * Carries the saved locals, resume label and last result of reflectAndPersist across suspensions,
 * and resumes it by calling it again with itself as the continuation.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_SUPER_CLASS",
    "UNCHECKED_CAST",
    "CAST_NEVER_SUCCEEDS",
)

package com.cylaria.api.chat.brain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [TwMemoryManager.reflectAndPersist]. */
class MemoryManagerContinuation(
    @JvmField val `this$0`: TwMemoryManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField var `I$0`: Int = 0
    @JvmField var `I$1`: Int = 0
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags the label as a resumption, so the re-entered function reuses
        // this frame's saved fields instead of starting over.
        label = label or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation as its frame
        val resume = `this$0`::reflectAndPersist as (Any?, Continuation<Any?>) -> Any?
        return resume(null, this)
    }
}
