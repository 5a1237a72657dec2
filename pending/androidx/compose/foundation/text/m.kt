/*
 * Stores the arguments of one a1_2.a call and repeats that call when invoked with a composer,
 * passing flags built from P0. The incoming changed value is not used.
 */
package androidx.compose.foundation.text

// Restart lambda: calls a1_2.a again with the captured arguments.
class m(
    @JvmField val b: v1.f_2,
    @JvmField val c: androidx.compose.ui.r_2,
    @JvmField val d: v1.k0_2,
    @JvmField val e: (Any?) -> Any?,
    @JvmField val X: Int,
    @JvmField val Y: Boolean,
    @JvmField val Z: Int,
    @JvmField val N0: Int,
    @JvmField val O0: Map<*, *>,
    @JvmField val P0: Int,
) : (androidx.compose.runtime.m, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.m, changed: Int) {
        // Setting the lowest bit before d_2.T changes P0 = 4 into 5. If P0 is 5, the value stays
        // 5.
        val flags = androidx.compose.runtime.d_2.T(P0 or 1)
        a1_2.a(b, c, d, e, X, Y, Z, N0, O0, composer, flags)
    }
}
