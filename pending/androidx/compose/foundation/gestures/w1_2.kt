/*
 * Packs many two-argument callbacks into one class: each instance stores a case number and three
 * captured values, and invoke runs the body for that case, casting the captured values and the two
 * call arguments to the types that body needs. Case 0 measures a scroll delta against a running
 * float total, and case 1 splits a grid's width into column sizes and positions. Most other cases
 * forward the captures to a single composable call, or build a column or box layout and then call
 * captured content. Because the casts happen only inside invoke, a wrong capture type for a case
 * surfaces as a ClassCastException when the callback runs, not when it is built.
 */
package androidx.compose.foundation.gestures

import app.core2.m7_2
import app.core2.r7_2
import app.core2.w9_2
import android.view.View
import androidx.compose.material3.a6_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.r3_2
import androidx.compose.material3.s7_2
import app.support.ge_2
import java.util.Arrays
import kotlin.jvm.internal.Lambda

/** Several merged lambdas sharing one class; [b] selects the body that [invoke] runs. */
class w1_2 : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Case selector read by invoke; values 0 to 13 each have their own body, and any other value
     * falls through to the else body.
     */
    @JvmField
    val b: Int

    /**
     * Captured values c, d and e have no fixed type; each case casts them differently, so which
     * types a constructor stores must match the case number it passes.
     */
    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    constructor(
        capturedOne: androidx.compose.foundation.text.selection.e1_2,
        capturedTwo: androidx.compose.foundation.text.selection.x0_2,
        capturedThree: q0.b_2
    ) : super(2) {
        // Fixed to case 3, whose body casts c, d and e to exactly the three parameter types taken
        // here.
        b = 3
        c = capturedOne
        d = capturedTwo
        e = capturedThree
    }

    /**
     * General form: the caller passes the case number directly and must supply captures whose
     * types match that case's casts.
     */
    constructor(capturedOne: Any?, capturedTwo: Any?, capturedThree: Any?, caseIndex: Int) : super(2) {
        b = caseIndex
        c = capturedOne
        d = capturedTwo
        e = capturedThree
    }

    /**
     * The flags argument is ignored; only the case number and the three captures are kept.
     */
    constructor(
        capturedOne: Any?,
        capturedTwo: Any?,
        capturedThree: kotlin.g_2,
        flags: Int,
        caseIndex: Int
    ) : super(2) {
        b = caseIndex
        c = capturedOne
        d = capturedTwo
        e = capturedThree
    }

    /**
     * Every branch returns a value, Unit in all but case 1, and no branch runs more than one case
     * body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (b) {
            0 -> {
                // Case 0: c is a mutable float holder whose field a keeps the running total
                // already applied, so p1 is treated as an absolute value and only the new part is
                // handled.
                val newValue = (p1 as Number).toFloat()
                val consumed = c as kotlin.jvm.internal.z_2
                // Example: if a is 10 and p1 is 25, delta is 15, and only those 15 are passed on.
                val delta = newValue - consumed.a
                val scrollingLogic = d as o2_2
                val scrollScope = e as f1_2
                // The delta goes through c and then g on the scrolling logic before it reaches the
                // call below.
                val offset = scrollingLogic.g(scrollingLogic.c(delta))
                val logic = (scrollScope as l2_2).a
                // The outcome is converted back through f and then c, giving the amount actually
                // used, which may differ from delta.
                val used = scrollingLogic.c(scrollingLogic.f(o2_2.a(logic, logic.h, offset, 1)))
                // Adding the used amount, not delta, keeps the running total in step with what was
                // applied, so the next call's delta covers only what is left.
                consumed.a += used
                return Unit
            }

            1 -> {
                val density = p1 as h2.b_2
                val constraints = (p2 as h2.a_2).a
                val contentPadding = c as x.z0_2
                // Case 1: a max width of Int.MAX_VALUE would make the split below meaningless, so
                // unbounded width is rejected with this message.
                require(h2.a_2.i(constraints) != Int.MAX_VALUE) { "LazyVerticalGrid's width should be bound by parent." }
                // The direction is fixed to left-to-right here, both for the padding lookup and
                // for the arrangement call.
                val layoutDirection = h2.l_2.Ltr
                val startPadding = androidx.compose.foundation.layout.a_2.h(contentPadding, layoutDirection)
                val horizontalPadding =
                    androidx.compose.foundation.layout.a_2.g(contentPadding, layoutDirection) + startPadding
                // Usable width is the max width minus the start and end padding, both rounded to
                // whole pixels.
                val availableWidth = h2.a_2.i(constraints) - density.roundToPx_0680j_4(horizontalPadding)
                val slots = d as androidx.compose.foundation.lazy.grid.a_2
                val arrangement = e as x.e_2
                val gridSpace = density.roundToPx_0680j_4(arrangement.a())
                val columnCount = slots.a
                // Example: width 1000, no padding, 3 columns and a 10px gap gives 1000 - 2*10 =
                // 980 px for the columns themselves.
                val columnWidthWithoutSpaces = availableWidth - (columnCount - 1) * gridSpace
                // With 980 and 3 columns, the base width is 326 and 2 px are left over.
                val columns = columnWidthWithoutSpaces / columnCount
                val columnsRemainder = columnWidthWithoutSpaces % columnCount
                val widths = ArrayList<Int>(columnCount)
                // The leftover pixels go one each to the first columns, so 980 becomes 327, 327,
                // 326, and the widths always add back up to the space without gaps.
                for (index in 0 until columnCount) {
                    widths.add((if (index < columnsRemainder) 1 else 0) + columns)
                }
                val sizes = widths.toIntArray()
                val positions = IntArray(sizes.size)
                // positions starts zeroed and is handed to the arrangement together with the sizes
                // and the full width, so whatever that call writes into it goes into the result.
                arrangement.c(density, availableWidth, sizes, layoutDirection, positions)
                return androidx.compose.foundation.text.input.internal.s_2(sizes, positions)
            }

            // Case 2 forwards the three captures and the composer to a single call; the
            // two-argument form of d_2.T wraps the fixed number.
            2 -> {
                androidx.compose.foundation.text.a1_2.f(
                    c as androidx.compose.ui.r_2,
                    d as androidx.compose.foundation.text.selection.l1,
                    e as q0.b_2,
                    p1 as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(385)
                )
                return Unit
            }

            3 -> {
                val composer = p1 as androidx.compose.runtime.m
                // Cases 3, 4, 6, 7, 9 and 13 share this early exit: when the low two bits of p2
                // equal 2 and F() on the composer returns true, S() is called and nothing else
                // runs.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Case 3: c is passed through f1_2.a.a, and d and e are captured in a new t_2 that
                // is wrapped by q0.c_2.c and passed on with the composer.
                androidx.compose.runtime.d_2.a(
                    androidx.compose.foundation.text.selection.f1_2.a.a(
                        c as androidx.compose.foundation.text.selection.e1_2
                    ),
                    q0.c_2.c(
                        935424596,
                        composer,
                        androidx.compose.foundation.text.t_2(
                            d as androidx.compose.foundation.text.selection.x0_2,
                            e as q0.b_2
                        )
                    ),
                    composer,
                    56
                )
                return Unit
            }

            4 -> {
                val composer = p1 as androidx.compose.runtime.m
                val flags = (p2 as Number).toInt()
                if ((flags and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val verticalArrangement = x.j.g
                // Case 4: c is header content run at the top of the column, while d and e are
                // handed together to the text content built below.
                val header = c as q0.b_2
                val itemContent = d as Function2<Any?, Any?, Any?>
                val itemLabel = e as q0.b_2
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Z(-483455358)
                val columnPolicy = x.t_2.a(verticalArrangement, androidx.compose.ui.b_2.m, composerImpl, 6)
                composerImpl.Z(-1323940314)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val constructor = o1.j.b
                val columnContent = m1.z0_2.h(androidx.compose.ui.o_2.a)
                composerImpl.c0()
                // On each layout node, O decides whether m is called with the node constructor or
                // l0 is called instead; cases 4, 6 and 7 all follow this order.
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(composerImpl, columnLocals, setLocals)
                val setHash = o1.j.j
                // The hash saved before the node was set up is written again when O is true or
                // when O() returns a different value.
                if (composerImpl.O || composerImpl.O() != columnHash) {
                    androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                }
                androidx.compose.material3.b2_2.s(composerImpl, columnContent, composerImpl, 0, 2058660585)
                // The header runs inside the column before the box, so it sits above the text.
                header.invoke(x.v_2.a, composerImpl, 6)
                // The box is aligned through x.v_2.a and given a padding from r3_2.a before its
                // own layout is set up.
                val boxModifier = androidx.compose.foundation.layout.a_2.m(
                    x.v_2.a.a(androidx.compose.ui.o_2.a, androidx.compose.ui.b_2.o),
                    r3_2.a
                )
                composerImpl.Z(733328855)
                val boxPolicy = x.o_2.f(androidx.compose.ui.b_2.a, false, composerImpl, 0)
                composerImpl.Z(-1323940314)
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.n()
                val boxContent = m1.z0_2.h(boxModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, boxPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composerImpl, boxLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != boxHash) {
                    androidx.browser.trusted.a_2.u(boxHash, composerImpl, boxHash, setHash)
                }
                androidx.compose.material3.b2_2.s(composerImpl, boxContent, composerImpl, 0, 2058660585)
                val tokenDimension = j0.g_2.a
                // The text is drawn with the LabelLarge style read from the composer and a color
                // from v2.f, and its content comes from h0, which combines d and e.
                androidx.compose.material3.x_2.s(
                    androidx.compose.material3.v2.f(26, composerImpl),
                    eg_2.a(composerImpl.l(eg_2.a) as dg_2, j0.s0_2.LabelLarge),
                    q0.c_2.b(1174914401, composerImpl, androidx.compose.material3.h0(itemContent, itemLabel, 3)),
                    composerImpl,
                    384
                )
                // Each of the two nested layouts set up above, column then box, is followed by one
                // of these two identical calls.
                androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
                androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
                return Unit
            }

            5 -> {
                a6_2.b(
                    c as View,
                    d as h2.b_2,
                    e as Function0<Unit>,
                    p1 as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(1)
                )
                return Unit
            }

            6 -> {
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Case 6: c's modifier gets a p call using s7_2.c, an s call with 2 and a v call
                // with d, in that order, before it becomes the column's modifier.
                val modifier = androidx.compose.foundation.n.v(
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.a_2.p(c as androidx.compose.ui.r_2, 0.0f, s7_2.c, 1),
                        2
                    ),
                    d as androidx.compose.foundation.r2_2
                )
                val content = e as q0.b_2
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Z(-483455358)
                val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composerImpl, 0)
                composerImpl.Z(-1323940314)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val constructor = o1.j.b
                val columnContent = m1.z0_2.h(modifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composerImpl, columnLocals, o1.j.f)
                val setHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != columnHash) {
                    androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                }
                androidx.compose.material3.b2_2.q(
                    0,
                    columnContent,
                    androidx.compose.runtime.g2(composerImpl),
                    composerImpl,
                    2058660585
                )
                // The captured content e runs inside the column after its node is set up and
                // before the closing calls.
                content.invoke(x.v_2.a, composerImpl, 6)
                composerImpl.r(false)
                androidx.compose.material3.b2_2.t(composerImpl, true, false, false)
                return Unit
            }

            7 -> {
                val composer = p1 as androidx.compose.runtime.m
                val flags = (p2 as Number).toInt()
                if ((flags and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val container = androidx.compose.ui.layout.a_2.c(androidx.compose.ui.o_2.a, "Container")
                // Case 7: c is a state whose current value is read during this call, and its field
                // a is passed along with the padding d to the container drawing.
                val size = ((c as androidx.compose.runtime.f1_2).value as x0.e_2).a
                val padding = d as x.z0_2
                val containerTokenSize = o9_2.a
                val drawnContainer = androidx.compose.ui.draw.a_2.c(
                    container,
                    androidx.compose.foundation.lazy.layout.a0_2(size, padding, 3)
                )
                val content = e as Function2<Any?, Any?, Any?>
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Z(733328855)
                // Unlike case 4's box, this box passes true and 48 to x.o_2.f.
                val boxPolicy = x.o_2.f(androidx.compose.ui.b_2.a, true, composerImpl, 48)
                composerImpl.Z(-1323940314)
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.n()
                val constructor = o1.j.b
                val boxContent = m1.z0_2.h(drawnContainer)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, boxPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composerImpl, boxLocals, o1.j.f)
                val setHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != boxHash) {
                    androidx.browser.trusted.a_2.u(boxHash, composerImpl, boxHash, setHash)
                }
                androidx.compose.material3.b2_2.s(composerImpl, boxContent, composerImpl, 0, 2058660585)
                // The content in e is a plain two-argument function, called with the composer and
                // 0, not through a scope.
                content.invoke(composerImpl, 0)
                composerImpl.r(false)
                // The four r calls after the content use the fixed order false, true, false,
                // false.
                composerImpl.r(true)
                composerImpl.r(false)
                composerImpl.r(false)
                return Unit
            }

            8 -> {
                // Case 8 and cases 5, 10, 11, 12 and the else branch pass p1 straight on as the
                // composer and ignore p2.
                androidx.compose.material3.x_2.p(
                    c as androidx.lifecycle.p_2,
                    d as Function1<Any?, Unit>,
                    e as Function0<Unit>,
                    p1 as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(1)
                )
                return Unit
            }

            9 -> {
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Case 9 passes a fixed 0 as its last argument, where case 10 below uses d_2.T(1)
                // with the same function.
                androidx.compose.ui.platform.n1_2.a(
                    c as androidx.compose.ui.platform.x_2,
                    d as androidx.compose.ui.platform.c1_2,
                    e as Function2<Any?, Any?, Any?>,
                    composer,
                    0
                )
                return Unit
            }

            10 -> {
                androidx.compose.ui.platform.n1_2.a(
                    c as o1.f1_2,
                    d as androidx.compose.ui.platform.c1_2,
                    e as Function2<Any?, Any?, Any?>,
                    p1 as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(1)
                )
                return Unit
            }

            11 -> {
                m7_2.a(
                    c as t4.h_2,
                    d as r0.d_2,
                    e as q0.b_2,
                    p1 as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(457)
                )
                return Unit
            }

            12 -> {
                r7_2.a(
                    c as t4.x_2,
                    d as String,
                    e as Function1<Any?, Unit>,
                    p1 as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(1)
                )
                return Unit
            }

            13 -> {
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Arrays.copyOf with the full length gives a copy, so every trailing argument
                // is forwarded. e must still be an Array for the cast to succeed.
                val formatArgs = e as Array<Any?>
                w9_2.j(c as String, d as String, composer, *Arrays.copyOf(formatArgs, formatArgs.size))
                return Unit
            }

            else -> {
                // Any case number outside 0 to 13 reaches this body, so a wrong number leads to
                // these casts instead of an error about the number.
                ge_2.a(
                    c as androidx.lifecycle.n,
                    d as androidx.lifecycle.w_2,
                    e as Function0<Unit>,
                    p1 as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(7)
                )
                return Unit
            }
        }
    }
}
