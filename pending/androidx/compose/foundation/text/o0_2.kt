/*
 * Repeats one of two composable calls, chosen by b. The selection constructor sets b to 0 and
 * leads to a1_2.i. The flag-and-action constructor sets b to 1 and leads to v6_2.a. Both set bit 0
 * of the stored flags, but only mode 0 passes them through d_2.T.
 */
package androidx.compose.foundation.text

import app.core2.v6_2
import androidx.compose.foundation.text.selection.l1

// Restart lambda: calls a1_2.i (b == 0) or v6_2.a (b == 1) again with the captured arguments.
class o0_2 : (androidx.compose.runtime.m, Int) -> Unit {
    /**
     * b is fixed by whichever constructor ran, so the cast of e in invoke matches what that
     * constructor stored.
     */
    @JvmField val b: Int
    @JvmField val e: Any
    @JvmField val c: Boolean
    @JvmField val d: Int

    constructor(selection: l1, flag: Boolean, flags: Int) {
        b = 0
        e = selection
        c = flag
        d = flags
    }

    constructor(flag: Boolean, action: () -> Any?, flags: Int) {
        b = 1
        c = flag
        e = action
        d = flags
    }

    override fun invoke(composer: androidx.compose.runtime.m, changed: Int) {
        when (b) {
            0 -> {
                val selection = e as l1
                val flags = androidx.compose.runtime.d_2.T(d or 1)
                a1_2.i(selection, c, composer, flags)
            }
            else -> {
                val action = e as () -> Any?
                val flags = d or 1
                v6_2.a(c, action, composer, flags)
            }
        }
    }
}
