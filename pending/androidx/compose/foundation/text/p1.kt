/*
 * Bundles nine unrelated one-argument actions, chosen by b, over five untyped fields whose meaning
 * depends on the mode. The first constructor always sets mode 1. The second takes the mode as an
 * argument and stores its arguments in a shuffled order. Each branch casts the fields back to the
 * types its caller stored, so a mode that does not match the field layout fails with a
 * ClassCastException on invoke.
 */
package androidx.compose.foundation.text

import app.core2.k8
import app.core2.z5_2
import android.os.Bundle
import androidx.compose.material3.b4
import androidx.compose.material3.c5_2
import androidx.compose.ui.platform.z2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One-argument lambda whose body is selected by b; c, d, e, X and Y hold the captured values.
class p1 : (Any?) -> Any? {
    /**
     * b selects the branch in invoke. The casts on c through Y hold only for the layout supplied
     * with that mode.
     */
    @JvmField val b: Int
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val e: Any?
    @JvmField val X: Any?
    @JvmField val Y: Any?

    constructor(
        value: a2.c0,
        state: androidx.compose.foundation.text.input.internal.e_2,
        options: a2.o_2,
        animation: androidx.compose.animation.j,
        callback: (Any?) -> Any?,
    ) {
        b = 1
        c = value
        d = state
        e = options
        X = animation
        Y = callback
    }

    /**
     * The argument order differs from the field order: first goes to d, second to e and third to
     * c. Fourth and fifth go to X and Y.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        b = kind
        d = first
        e = second
        c = third
        X = fourth
        Y = fifth
    }

    override fun invoke(value: Any?): Any? {
        return when (b) {
            0 -> {
                val drawScope = value as o1.f0
                drawScope.a()
                val alpha = (d as androidx.compose.foundation.text.input.internal.l_2).b.m()
                // An alpha of exactly zero skips the layout lookup and all drawing.
                if (alpha != 0.0f) {
                    val mapping = e as a2.u_2
                    val range = (c as a2.c0).b
                    // Only the upper 32 bits of the packed range are used, after mapping by O. For
                    // a range of (5 shl 32) or 9, the shift gives 5.
                    val offset = mapping.O((range shr 32).toInt())
                    val layout: b2_2? = (X as e1_2).d()
                    // Without a layout, an all-zero rect is used, so the line lands at the left
                    // clamp.
                    val rect = if (layout != null) {
                        layout.a.c(offset)
                    } else {
                        x0.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val width = with(drawScope) { q1_2.a.toPx() }
                    val half = width / 2
                    // Adding half the stroke width shifts the line right by that amount. x is then
                    // kept between half and the area width minus half. For example, with width 2,
                    // an area of 100 and rect.a of 99.5, left is 100.5 and is clamped to 99.
                    var left = rect.a + half
                    // If the area is narrower than the stroke, maxLeft drops below half and the
                    // next step raises x back to half.
                    val maxLeft = x0.e_2.d(drawScope.a.d()) - half
                    if (left > maxLeft) {
                        left = maxLeft
                    }
                    // Keep the line inside the drawing area.
                    val x = if (!(left < half)) left else half
                    val start = k8.a(x, rect.b)
                    val end = k8.a(x, rect.d)
                    // The line runs vertically at x from rect.b to rect.d, with Y, the stroke
                    // width and the alpha read above.
                    a1.e_2.A(drawScope, Y as y0.r_2, start, end, width, alpha, 432)
                }
                Unit
            }

            1 -> {
                val node = value as androidx.compose.foundation.text.input.internal.b0_2
                val fieldValue = c as a2.c0
                val input = (d as androidx.compose.foundation.text.input.internal.e_2).a
                val options = e as a2.o_2
                val animation = X as androidx.compose.animation.j
                val callback = Y as (Any?) -> Any?
                node.h = fieldValue
                node.i = options
                node.c = animation
                node.d = callback
                // When the state has no input, e, f and g on the node are all overwritten with
                // null rather than left unchanged.
                node.e = if (input != null) {
                    (input as androidx.compose.foundation.text.input.internal.u_2).T0
                } else {
                    null
                }
                node.f = if (input != null) {
                    (input as androidx.compose.foundation.text.input.internal.u_2).U0
                } else {
                    null
                }
                node.g = if (input != null) {
                    o1.f_2.i(
                        input as androidx.compose.foundation.text.input.internal.u_2,
                        androidx.compose.ui.platform.n1_2.q
                    ) as z2_2
                } else {
                    null
                }
                Unit
            }

            2 -> {
                // The toggle flips synchronously, before the coroutine that receives index is
                // started.
                val index = (value as Number).toInt()
                val toggle = e as androidx.compose.runtime.f1_2<Any?>
                c5_2.a
                toggle.value = !(toggle.value as Boolean)
                (d as CoroutineScope).launch(
                    block = b4(
                        c as androidx.compose.foundation.lazy.e0,
                        index,
                        X as vi.d_2,
                        Y as androidx.compose.material3.k1_2,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            3 -> {
                val view = d as androidx.compose.ui.window.s_2
                // view is added to V0 with W0 before view.j receives the captured callback,
                // settings, string and value. The branch returns an o0_2 built from 9 and the
                // view.
                view.V0.addView(view, view.W0)
                view.j(
                    e as () -> Unit,
                    c as androidx.compose.ui.window.w_2,
                    X as String,
                    Y as h2.l_2
                )
                androidx.compose.foundation.lazy.layout.o0_2(9, view)
            }

            4 -> {
                val scope = value as androidx.compose.animation.u_2<*>
                val offsets = d as MutableMap<Any?, Float>
                // Only transitions whose scope.a() is in Y's current list get a computed offset.
                // All others get the z5_2.e result.
                if (((Y as androidx.compose.runtime.z2_2<*>).value as List<Any?>).contains(scope.a())) {
                    var offset = 0.0f
                    // Offsets are keyed by each entry's X. A missing key for scope.a() is stored
                    // as 0 so that later transitions can read it.
                    val stored = offsets[(scope.a() as t4.h_2).X]
                    if (stored != null) {
                        offset = stored
                    } else {
                        offsets[(scope.a() as t4.h_2).X] = 0.0f
                    }
                    // Moving between different entries shifts the offset by one: down when i_2.c
                    // holds true and up otherwise. For example, a stored 2.0 becomes 1.0 or 3.0
                    // and is recorded under the key of scope.c().
                    if ((scope.c() as t4.h_2).X != (scope.a() as t4.h_2).X) {
                        if ((e as androidx.navigation.compose.i_2).c.value as Boolean) {
                            offset -= 1.0f
                        } else {
                            offset += 1.0f
                        }
                    }
                    offsets[(scope.c() as t4.h_2).X] = offset
                    androidx.compose.animation.k0_2(
                        (c as (Any?) -> Any?).invoke(scope) as androidx.compose.animation.b1_2,
                        (X as (Any?) -> Any?).invoke(scope) as androidx.compose.animation.c1_2,
                        offset,
                        8
                    )
                } else {
                    z5_2.e(
                        androidx.compose.animation.b1_2.b,
                        androidx.compose.animation.c1_2.b
                    )
                }
            }

            5 -> {
                val holder = d as g.a_2
                val source = e as f.f_2
                val key = c as String
                val option = X as com.canhub.cropper.u_2
                val state = Y as androidx.compose.runtime.f1_2<Any?>
                // The result of source.c is kept in holder.a. The returned o0_2 object receives
                // the holder.
                holder.a = source.c(key, option, a9.a_2(5, state))
                androidx.compose.foundation.lazy.layout.o0_2(11, holder)
            }

            6 -> {
                val position = (value as x0.b_2).a
                (e as androidx.compose.runtime.f1_2<Any?>).value = true
                val current = Y as androidx.compose.runtime.f1_2<Any?>
                val interaction = androidx.compose.foundation.interaction.b_2()
                val coroutineScope = c as CoroutineScope
                val source = X as androidx.compose.foundation.interaction.n
                coroutineScope.launch(
                    block = sh.calvin.reorderable.g_2(source, interaction, null)
                        as suspend CoroutineScope.() -> Unit
                )
                current.value = interaction
                (d as (Any?) -> Any?).invoke(x0.b_2(position))
                Unit
            }

            7 -> {
                // The launched block gets c, X and Y, and the position is then rewrapped and
                // passed to e. Neither step waits for the coroutine.
                val position = (value as x0.b_2).a
                (d as CoroutineScope).launch(
                    block = sh.calvin.reorderable.o_2(
                        c as sh.calvin.reorderable.p_2,
                        X as androidx.compose.runtime.f1_2<Any?>,
                        Y as androidx.compose.runtime.f1_2<Any?>,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
                (e as (Any?) -> Any?).invoke(x0.b_2(position))
                Unit
            }

            else -> {
                val entry = value as t4.h_2
                // start.a marks where the next slice begins and advances past each found entry, so
                // successive calls yield consecutive slices. If start.a exceeds the entry's index
                // + 1, subList throws.
                val start = c as kotlin.jvm.internal.a0_2
                (d as kotlin.jvm.internal.x_2).a = true
                val entries = e as ArrayList<Any?>
                val index = entries.indexOf(entry)
                val added: List<Any?>
                // With start 0 and the entry at index 2, entries 0 to 2 are passed and start
                // becomes 3. An entry that is not found gives an empty list and leaves start
                // unchanged.
                if (index != -1) {
                    val from = start.a
                    val to = index + 1
                    added = entries.subList(from, to)
                    start.a = to
                } else {
                    added = emptyList()
                }
                (X as t4.x_2).a(entry.b, Y as Bundle, entry, added)
                Unit
            }
        }
    }
}
