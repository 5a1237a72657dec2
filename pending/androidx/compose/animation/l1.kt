// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.compose.animation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Animates the animatable held by [thisApply] to [targetSize] using the owner's animation spec.
 */
class l1(
    private val thisApply: k1_2,
    private val targetSize: Long,
    private val owner: n1_2,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), qi.n {

    /**
     * Resume point, which is 0 before the first run and 1 once the animation call has been issued.
     */
    private var label = 0

    /**
     * Each invoke builds a fresh copy with the same captured size and owner, so no state carries
     * over from an earlier run.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return l1(thisApply, targetSize, owner, completion) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val animatable = thisApply.a
                val size = h2.k_2(targetSize)
                val spec = owner.T0
                // label is set before the call so that, if the call suspends, resumption enters
                // branch 1, which rethrows any failure from the animation.
                label = 1
                // The animatable from thisApply.a is driven toward targetSize, wrapped as h2.k_2,
                // with owner.T0 as the spec.
                val animationResult = androidx.compose.animation.core.e_2.b(animatable, size, spec, null, this, 12)
                if (animationResult === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Starts a run with Unit as the first result, and create ignores the scope argument.
        return (create(scope, continuation as Continuation<*>) as l1).invokeSuspend(Result.success(Unit))
    }
}
