/*
 * Fills the receiver scope with entries built from the captured values: text from b, a range from
 * c, and flags from d, e and X. It also adds action objects that close over state Z, the mapping
 * N0, l1 and options. The combination d && !X decides which editing actions are added. Some
 * entries also depend on the range test and on e.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.selection.l1

// Sets the properties and actions on the receiver from the captured state.
class n0_2(
    @JvmField val b: a2.l0_2,
    @JvmField val c: a2.c0,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
    @JvmField val X: Boolean,
    @JvmField val Y: a2.o_2,
    @JvmField val Z: e1_2,
    @JvmField val N0: a2.u_2,
    @JvmField val O0: l1,
    @JvmField val P0: w0.n,
) : (t1.k_2) -> Unit {
    override fun invoke(scope: t1.k_2) {
        val text = b.a
        t1.r_2.x.a(scope, text)
        val value = c
        val range = value.b
        t1.r_2.y.a(scope, v1.j0_2(range))

        // Entry i is set only when d is false.
        if (!d) {
            scope.e(t1.r_2.i, Unit)
        }
        if (e) {
            scope.e(t1.r_2.C, Unit)
        }
        // editable is true only for d = true and X = false. It gates both actions added in the
        // next block.
        val editable = d && !X
        t1.r_2.F.a(scope, editable)

        val state = Z
        t1.t_2.c(scope, e0(state, 2))

        if (editable) {
            val textAction = e0(state, scope)
            scope.e(t1.j.i, t1.a_2(null, textAction))
            val secondAction = k0_2(X, d, state, scope, c)
            scope.e(t1.j.m, t1.a_2(null, secondAction))
        }
        val thirdAction = l0_2(N0, d, c, O0, state)
        scope.e(t1.j.h, t1.a_2(null, thirdAction))

        val options = Y
        val count = options.e
        // The count stored under z comes from options.e. The n action is built from the same
        // options and state.
        val optionAction = androidx.compose.animation.core.g_2(8, state, options)
        scope.e(t1.r_2.z, a2.n(count))
        scope.e(t1.j.n, t1.a_2(null, optionAction))

        t1.t_2.d(scope, m0_2(state, P0, X))
        scope.e(t1.j.c, t1.a_2(null, j0_2(O0, 1)))
        // Entries o and p need v1.j0_2.b to return false for c's range and need e to be false.
        // Entry p additionally needs editable.
        if (!v1.j0_2.b(value.b) && !e) {
            scope.e(t1.j.o, t1.a_2(null, j0_2(O0, 2)))
            if (d && !X) {
                scope.e(t1.j.p, t1.a_2(null, j0_2(O0, 3)))
            }
        }
        // Entry q uses the same test as editable but does not depend on the range check.
        if (d && !X) {
            scope.e(t1.j.q, t1.a_2(null, j0_2(O0, 0)))
        }
    }
}
