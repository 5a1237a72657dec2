/*
 * Two shared two-argument lambdas, c and d, selected by b. Variant 0 ignores its arguments and
 * returns f_2.j applied to 0.0f, 400.0f and a packed 1-by-1 threshold. Variant 1 returns true only
 * when both q0_2 arguments are the same PostExit instance.
 */
package androidx.compose.animation

import kotlin.jvm.internal.Lambda

class n(arity: Int, @JvmField val b: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (b) {
            0 -> {
                val threshold = bc.m1_2.a(1, 1)
                return androidx.compose.animation.core.f_2.j(0.0f, 400.0f, h2.k_2(threshold), 1)
            }
            else -> {
                val initial = p1 as q0_2
                val target = p2 as q0_2
                return initial === target && target === q0_2.PostExit
            }
        }
    }

    companion object {
        @JvmField val c = n(2, 0)
        @JvmField val d = n(2, 1)
    }
}
