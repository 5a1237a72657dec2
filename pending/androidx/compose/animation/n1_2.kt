/*
 * Measures content and animates the reported size towards a target taken from the lookahead pass.
 * A lookahead measure records its constraints in V0, sets W0, and stores its size in U0. The main
 * pass remeasures with those recorded constraints and uses a k1_2 held in the snapshot state X0 to
 * animate from the current size to U0. The result is clamped to the incoming constraints, and m1_2
 * handles placement. n0 clears the lookahead record and p0 drops the animation, so the next main
 * pass starts fresh.
 */
package androidx.compose.animation

import androidx.compose.animation.core.z1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class n1_2(@JvmField var T0: androidx.compose.animation.core.z0_2) : h1_2(0) {
    @JvmField var W0: Boolean = false
    /**
     * The value i0_2.a marks that no lookahead size has been recorded yet.
     */
    @JvmField var U0: Long = i0_2.a
    @JvmField var V0: Long = bc.g1_2.b(0, 0, 15)
    @JvmField val X0: androidx.compose.runtime.n1_2 =
        androidx.compose.runtime.d_2.G(null, androidx.compose.runtime.g1_2.e)

    // Lookahead passes record the target; other passes animate towards it.
    @Suppress("UNCHECKED_CAST")
    override fun a(scope: m1.k0_2, measurable: m1.h0, constraints: Long): m1.j0_2 {
        val isLookingAhead = scope.W()
        val placeable: m1.t0_2
        if (isLookingAhead) {
            V0 = constraints
            W0 = true
            placeable = measurable.u(constraints)
        } else {
            placeable = measurable.u(if (W0) V0 else constraints)
        }
        val measuredSize = bc.m1_2.a(placeable.a, placeable.b)
        val size: Long
        if (scope.W()) {
            U0 = measuredSize
            size = measuredSize
        } else {
            val targetSize: Long
            // Without a lookahead size, the measured size itself becomes the target.
            if (!h2.k_2.a(U0, i0_2.a)) {
                targetSize = U0
            } else {
                targetSize = measuredSize
            }
            val state = X0
            var value = state.value as k1_2?
            if (value != null) {
                val animatable = value.a
                // A new animation launches when the target differs from animatable.e's value, or
                // when the current value differs from the target and d.value is false; value.b
                // records the starting size.
                val needsStart = !(h2.k_2.a(targetSize, (animatable.d() as h2.k_2).a) ||
                    (animatable.d.value as Boolean))
                if (!h2.k_2.a(targetSize, (animatable.e.value as h2.k_2).a) || needsStart) {
                    value.b = (animatable.d() as h2.k_2).a
                    j0().launch(block = l1(value, targetSize, this, null) as suspend CoroutineScope.() -> Unit)
                }
            } else {
                // On the first main pass the animatable starts at the target, so nothing animates
                // until the target later changes.
                val initial = h2.k_2(targetSize)
                val converter = z1_2.h
                val threshold = bc.m1_2.a(1, 1)
                val visibilityThreshold = h2.k_2(threshold)
                val animatable = androidx.compose.animation.core.e_2(initial, converter, visibilityThreshold, 8)
                value = k1_2(animatable, targetSize)
            }
            state.value = value
            size = bc.g1_2.e(constraints, (value.a.d() as h2.k_2).a)
        }
        val width = (size shr 32).toInt()
        val height = (size and 0xffffffffL).toInt()
        val placement = m1_2(this, measuredSize, width, height, scope, placeable)
        return scope.s(width, height, emptyMap(), placement)
    }

    override fun n0() {
        U0 = i0_2.a
        W0 = false
    }

    override fun p0() {
        X0.value = null
    }
}
