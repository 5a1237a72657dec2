/*
 * Forwards to the value held in state c, read on every call, so a new value takes effect without
 * rebuilding this lambda. Variant 0 passes it as a float to y0.p0_2.a; other variants rewrap the
 * x0.b_2 position and pass it to the function held in c.
 */
package androidx.compose.animation

import androidx.compose.runtime.z2_2
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class n0_2(@JvmField val c: z2_2, @JvmField val b: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (b) {
            0 -> {
                (p1 as y0.p0_2).a((c.value as Number).toFloat())
                return Unit
            }
            else -> {
                val position = (p1 as x0.b_2).a
                (c.value as Function1<Any?, Any?>).invoke(x0.b_2(position))
                return Unit
            }
        }
    }
}
