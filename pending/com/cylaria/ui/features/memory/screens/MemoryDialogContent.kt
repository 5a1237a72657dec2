/*
 * Draws several dialog and row bodies from one callable that takes a composer and a change mask,
 * and caseIndex picks the body. Cases 1, 2, 3 and 5 only hand both actions to a Content function
 * elsewhere. Cases 0, 4 and the else branch build their layout in place. Case 4 draws a surface
 * whose content is a new MemoryDialogContent with caseIndex 6. Because 6 matches no branch, that
 * content runs the else body: a title, a text block and a row of two buttons wired to
 * primaryAction and secondaryAction.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.x_2
import androidx.compose.material3.xa_2
import androidx.compose.material3.ya_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import app.support.n1_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.terminal.ui.DelegatingAction
import com.cylaria.ui.features.packages.screens.PackageScreens
import com.cylaria.ui.features.settings.components.SettingsComponents
import com.cylaria.ui.main.MainComposables
import tokeninfo.ActionSlotHolder
import x.e1_2
import x.h1_2
import x.t_2

/**
 * Composable bodies taking two actions; [caseIndex] selects which body runs.
 */
class MemoryDialogContent(
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The extra Int is dropped, so MemoryDialogContent(a, b, 9, 4) behaves exactly like
     * MemoryDialogContent(a, b, 4).
     */
    constructor(
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        ignored: Int,
        caseIndex: Int,
    ) : this(primaryAction, secondaryAction, caseIndex)

    /**
     * o2 is cast to the composer in every branch, but o3 is cast to an Int only in cases 0, 4 and
     * else. A wrong type throws ClassCastException, and every branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o2: Any?, o3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = o2 as androidx.compose.runtime.m
                val changed = (o3 as Int)
                // The body runs unless the low two bits of changed are 2 and F() returns true. For
                // example, changed = 0 gives 0 and 3 = 0, so it draws, while changed = 6 gives 2,
                // so F() decides. When the body is skipped, only S() is called.
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    val f = e1_2.b(
                        x.j.h(8f), androidx.compose.ui.b_2.j, composer, 6,
                    )
                    val q1 = composer as q_2
                    val i1 = q1.P
                    val r1 = q1.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.o_2.a)
                    val b1 = o1.j.b
                    // c0() opens a block that the r(true) at the end of this case closes. Between
                    // them, m(b1) runs only while O is true, and otherwise l0() runs.
                    q1.c0()
                    if (q1.O) {
                        q1.m(b1)
                    } else {
                        q1.l0()
                    }
                    // f, r1 and modifier each go to d_2.P with a different o1.j member, so each
                    // value has to stay paired with its own target.
                    d_2.P(composer, f, o1.j.g)
                    d_2.P(composer, r1, o1.j.f)
                    val j1 = o1.j.j
                    // u runs when O is true or when O() no longer equals i1, the value read from P
                    // before the block was opened.
                    if (q1.O || q1.O() != i1) {
                        androidx.browser.trusted.a_2.u(i1, q1, i1, j1)
                    }
                    d_2.P(composer, modifier, o1.j.d)
                    val b2 = primaryAction
                    // The wrapper around primaryAction is rebuilt and stored with i0 only when g
                    // returns true for it or the slot read from O() is still the sentinel l_2.a.
                    // Otherwise the earlier DelegatingAction is reused, so an unchanged action
                    // keeps one wrapper across calls.
                    val g2 = q1.g(b2)
                    var o4 = q1.O()
                    val a1 = androidx.compose.runtime.l_2.a
                    if (g2 || o4 === a1) {
                        o4 = DelegatingAction(15, b2)
                        q1.i0(o4)
                    }
                    // The first button shows iconDelete and runs the wrapper built from
                    // primaryAction. Apart from the action itself, the tags 15 here and 16 below
                    // are the only difference between the two wrappers.
                    x_2.u(
                        o4 as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        MemoryComposablesKt.iconDelete,
                        composer,
                        805306368,
                        510,
                    )
                    val c2 = secondaryAction
                    val g3 = q1.g(c2)
                    var o5 = q1.O()
                    // This applies the same reuse check to secondaryAction, against the slot read
                    // from O() just above and the sentinel a1 fetched earlier.
                    if (g3 || o5 === a1) {
                        o5 = DelegatingAction(16, c2)
                        q1.i0(o5)
                    }
                    x_2.u(
                        o5 as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        MemoryComposablesKt.iconAdd,
                        composer,
                        805306368,
                        510,
                    )
                    // Closes the block opened by c0(), so both buttons lie between the open and
                    // this close.
                    q1.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }
            1 -> {
                val composer = o2 as androidx.compose.runtime.m
                // Cases 1, 2, 3 and 5 ignore o3 and pass d_2.T(1) or d_2.T(7) as the last
                // argument: cases 1 and 3 use 1, and cases 2 and 5 use 7.
                val n = d_2.T(1)
                PackageScreens.Content(primaryAction, secondaryAction, composer, n)
                return Unit
            }
            2 -> {
                val composer = o2 as androidx.compose.runtime.m
                val n = d_2.T(7)
                SettingsComponents.Content(
                    primaryAction,
                    secondaryAction,
                    composer,
                    n,
                )
                return Unit
            }
            3 -> {
                val composer = o2 as androidx.compose.runtime.m
                val n = d_2.T(1)
                MainComposables.Content(primaryAction, secondaryAction, composer, n)
                return Unit
            }
            4 -> {
                val composer = o2 as androidx.compose.runtime.m
                val changed = (o3 as Int)
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    // The modifier starts from o_2.a and applies 1f and then 16f. The next call
                    // reads field c and field p from what l returns for ya_2.a and v2.a.
                    val m1 = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1f),
                        16f,
                    )
                    val a2 = ya_2.a
                    val q3 = composer as q_2
                    // The content handed to ad.a is a MemoryDialogContent with caseIndex 6, which
                    // falls through to the else body. Any change there therefore also changes what
                    // case 4 shows.
                    ad.a(
                        m1,
                        (q3.l(a2) as xa_2).c,
                        (q3.l(v2.a) as t2_2).p,
                        0L,
                        8f,
                        0f,
                        null,
                        q0.c_2.c(
                            -1660906966,
                            composer,
                            MemoryDialogContent(primaryAction, secondaryAction, 6),
                        ),
                        composer,
                        12607494,
                        104,
                    )
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }
            5 -> {
                val composer = o2 as androidx.compose.runtime.m
                val n = d_2.T(7)
                ActionSlotHolder.TokenInfoDialog(primaryAction, secondaryAction, composer, n)
                return Unit
            }
            else -> {
                val composer = o2 as androidx.compose.runtime.m
                val changed = (o3 as Int)
                // The else body opens an outer block holding the title, the text and a nested
                // block for the button row, and it also serves as case 4's content.
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    val a1 = androidx.compose.ui.o_2.a
                    val r = androidx.compose.foundation.layout.c_2.e(a1, 1f)
                    // f = 24f is both the padding for m2 and the value passed to
                    // heightSpacerThenFillWidth below, so changing it moves both.
                    val f = 24f
                    val m2 = androidx.compose.foundation.layout.a_2.n(r, f)
                    val u = t_2.a(
                        x.j.c,
                        androidx.compose.ui.b_2.n,
                        composer,
                        48,
                    )
                    val q5 = composer as q_2
                    val i1 = q5.P
                    val r1 = q5.n()
                    val m3 = androidx.compose.ui.a_2.c(composer, m2)
                    val b1 = o1.j.b
                    q5.c0()
                    if (q5.O) {
                        q5.m(b1)
                    } else {
                        q5.l0()
                    }
                    val g2 = o1.j.g
                    d_2.P(composer, u, g2)
                    val f1 = o1.j.f
                    d_2.P(composer, r1, f1)
                    val j1 = o1.j.j
                    if (q5.O || q5.O() != i1) {
                        androidx.browser.trusted.a_2.u(i1, q5, i1, j1)
                    }
                    val d1 = o1.j.d
                    d_2.P(composer, m3, d1)
                    val s = xi.c_2.c(R.string.token_info_title, composer)
                    val a3 = eg_2.a
                    val q6 = composer as q_2
                    val g3 = (q6.l(a3) as dg_2).g
                    val fontWeight = androidx.compose.ui.text.font.f0.N0
                    bf_2.b(
                        s,
                        null,
                        (q6.l(v2.a) as t2_2).a,
                        0L,
                        null,
                        fontWeight,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        g3,
                        composer,
                        196608,
                        0,
                        65498,
                    )
                    // heightSpacerThenString receives a1, 16f and R.string.token_info_content and
                    // returns s1, the text of the second bf_2.b call. That call also gets c2 from
                    // n1_2.c(20) and f2.i_2(3).
                    val s1 = BrainHelpers.heightSpacerThenString(a1, 16f, composer, R.string.token_info_content, composer)
                    val k = (q6.l(a3) as dg_2).k
                    val c2 = n1_2.c(20)
                    bf_2.b(
                        s1,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        f2.i_2(3),
                        c2,
                        0,
                        false,
                        0,
                        0,
                        null,
                        k,
                        composer,
                        0,
                        6,
                        63998,
                    )
                    // a4 becomes the inner block's modifier through a_2.c below.
                    val a4 = BrainHelpers.heightSpacerThenFillWidth(
                        a1,
                        f,
                        composer,
                        a1,
                        1f,
                    )
                    val f3 = e1_2.b(
                        x.j.g,
                        androidx.compose.ui.b_2.j,
                        composer,
                        6,
                    )
                    // The inner block repeats the outer open steps with its own P and n() values,
                    // i2 and r2. It reuses b1, g2, f1, j1 and d1 from the outer block.
                    val i2 = q6.P
                    val r2 = q6.n()
                    val m4 = androidx.compose.ui.a_2.c(composer, a4)
                    q6.c0()
                    if (q6.O) {
                        q6.m(b1)
                    } else {
                        q6.l0()
                    }
                    d_2.P(composer, f3, g2)
                    d_2.P(composer, r2, f1)
                    if (q6.O || q6.O() != i2) {
                        androidx.browser.trusted.a_2.u(i2, q6, i2, j1)
                    }
                    d_2.P(composer, m4, d1)
                    val m5 = h1_2.a
                    // Each button gets its own m5.a(a1, 1f, true) result with the same arguments.
                    // Unlike case 0, primaryAction goes to x_2.u unwrapped, and secondaryAction
                    // goes to x_2.a.
                    val m6 = m5.a(a1, 1f, true)
                    x_2.u(
                        primaryAction,
                        m6,
                        false,
                        null,
                        null,
                        null,
                        null,
                        ActionSlotHolder.primaryButtonContent,
                        composer,
                        805306368,
                        508,
                    )
                    val m7 = m5.a(a1, 1f, true)
                    x_2.a(
                        secondaryAction,
                        m7,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ActionSlotHolder.secondaryButtonContent,
                        composer,
                        805306368,
                        508,
                    )
                    // The first r(true) closes the inner button block and the second closes the
                    // outer block, matching the two c0() calls in reverse order.
                    q6.r(true)
                    q6.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }
        }
    }
}
