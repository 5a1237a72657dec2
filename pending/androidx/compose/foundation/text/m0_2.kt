/*
 * Runs one of three captured actions, chosen by b. In mode 0, node.b() runs when state.b() is
 * false; otherwise, if c is false, b() runs on state's controller. Mode 1 may launch a coroutine
 * in the captured scope. Any other mode passes key to owner.d.e when c is true. Mode 0 returns
 * true and the other modes return Unit.
 */
package androidx.compose.foundation.text

import androidx.compose.material3.p5_2
import androidx.compose.material3.q5_2
import androidx.compose.material3.v8_2
import androidx.compose.ui.platform.s2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Zero-argument lambda whose body is selected by b; d and e hold the captured objects.
class m0_2(
    @JvmField val c: Boolean,
    @JvmField val d: Any,
    @JvmField val e: Any,
    @JvmField val b: Int,
) : () -> Any {
    /**
     * This constructor always sets b to 0, and stores state in d and node in e, where mode 0 casts
     * them back.
     */
    constructor(state: e1_2, node: w0.n, flag: Boolean) : this(flag, state, node, 0)

    override fun invoke(): Any {
        when (b) {
            0 -> {
                val state = d as e1_2
                val node = e as w0.n
                // The controller is reached only when state.b() is true and c is false. A null
                // controller means nothing is called.
                if (!state.b()) {
                    node.b()
                } else if (!c) {
                    val controller: s2_2? = state.c
                    if (controller != null) {
                        (controller as androidx.compose.ui.platform.o1_2).b()
                    }
                }
                return true
            }
            1 -> {
                val state = d as p5_2
                // Because && short-circuits, the Closed check on state.a.d runs only when c is
                // true. The launch needs both conditions.
                if (c && state.a.d.invoke(q5_2.Closed) as Boolean) {
                    (e as CoroutineScope).launch(block = v8_2(state, null) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }
            else -> {
                if (c) {
                    val owner = d as a5.f_2
                    val key = e as String
                    (owner.d as t.f_2).e(key)
                }
                return Unit
            }
        }
    }
}
