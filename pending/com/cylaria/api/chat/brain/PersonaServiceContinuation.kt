/*
 * Carries the saved locals, resume label and last result of generateAndLock across suspensions;
 * resuming calls generateAndLock again, passing null for both arguments and itself as the
 * continuation.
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

/** Suspension state of [PersonaService.generateAndLock]. */
class PersonaServiceContinuation(
    @JvmField val `this$0`: PersonaService,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField var `I$0`: Int = 0
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var `L$2`: Any? = null
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in the sign bit marks the label as a resumption, which is how the re-entered
        // function knows to restore its state from this frame.
        label = label or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation as its frame
        val resume = `this$0`::generateAndLock as (Any?, Any?, Continuation<Any?>) -> Any?
        return resume(null, null, this)
    }
}
