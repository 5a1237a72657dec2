/*
 * One-argument lambda over the transition c: variant 0 reports whether p1 differs from the current
 * value of c.d, and the other variants build a v1_2 for c with 0 (variant 1) or 1 (any other
 * value).
 */
package androidx.compose.animation

import androidx.compose.animation.core.t1_2
import androidx.compose.animation.core.v1_2
import kotlin.jvm.internal.Lambda

class m0_2(@JvmField val c: t1_2, @JvmField val b: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (b) {
            0 -> {
                return p1 != c.d.value
            }
            1 -> {
                return v1_2(c, 0)
            }
            else -> {
                return v1_2(c, 1)
            }
        }
    }
}
