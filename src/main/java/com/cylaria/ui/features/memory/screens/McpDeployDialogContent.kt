package com.cylaria.ui.features.memory.screens

import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import app.support.gg_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.features.memory.screens.dialogs.BackupDialogContent
import com.cylaria.ui.features.packages.screens.mcp.components.McpComponents
import x.e1_2
import x.t_2

/**
 * Composable bodies for the MCP plugin deploy confirmation; [caseIndex] selects which body runs.
 */
class McpDeployDialogContent(
    val pluginName: String,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The extra Int is discarded, so both constructors behave alike for the same caseIndex.
     */
    constructor(
        pluginName: String,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        ignored: Int,
        caseIndex: Int,
    ) : this(pluginName, firstAction, secondAction, thirdAction, caseIndex)

    override fun invoke(o2: Any?, o3: Any?): Any? {
        // Only case 1 and the else body read o3. Cases 0 and 2 ignore it and pass fixed d_2.T
        // values (3505 and 49). Any caseIndex other than 0, 1 or 2 runs the else body.
        when (caseIndex) {
            0 -> {
                val composer = o2 as androidx.compose.runtime.m
                val k = d_2.T(3505)
                MemoryComposablesKt.ActionRow(pluginName, firstAction, secondAction, thirdAction, composer, k)
                return Unit
            }
            1 -> {
                val composer = o2 as androidx.compose.runtime.m
                val changed3 = (o3 as Int)
                // The body runs unless the low two bits of changed3 equal 2 and F() returns true.
                // In that case only S() is called.
                if ((changed3 and 3) != 2 || !(composer as q_2).F()) {
                    val m1 = androidx.compose.foundation.layout.c_2.v(
                        androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1f),
                        3,
                    )
                    val d = z.e_2.a(16f)
                    val a2 = v2.a
                    // The content is this class again with caseIndex 3, which matches no case. It
                    // therefore draws the else body with the same name and actions.
                    ad.a(
                        m1,
                        d,
                        ((composer as q_2).l(a2) as t2_2).p,
                        0L,
                        6f,
                        0f,
                        null,
                        q0.c_2.c(
                            164195203,
                            composer,
                            McpDeployDialogContent(pluginName, firstAction, secondAction, thirdAction, 3),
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
            2 -> {
                val composer = o2 as androidx.compose.runtime.m
                McpComponents.DeployConfirmCard(pluginName, firstAction, secondAction, thirdAction, composer, d_2.T(49))
                return Unit
            }
            else -> {
                val composer = o2 as androidx.compose.runtime.m
                val changed2 = (o3 as Int)
                // Same gate as in case 1. Two c0 calls follow but only one r(true) appears at the
                // end. BrainHelpers.endNodeThenSpacer, handed q3 and true, sits between the header
                // and the body text, so keep it right after the title.
                if ((changed2 and 3) != 2 || !(composer as q_2).F()) {
                    val a1 = androidx.compose.ui.o_2.a
                    val r = androidx.compose.foundation.layout.c_2.e(a1, 1f)
                    val f = 24f
                    val m2 = androidx.compose.foundation.layout.a_2.n(r, f)
                    val u = t_2.a(
                        x.j.c,
                        androidx.compose.ui.b_2.m,
                        composer,
                        0,
                    )
                    val q3 = composer as q_2
                    // P is read before c0 so it can be compared with O() after setup.
                    val i1 = q3.P
                    val r1 = q3.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, m2)
                    val b = o1.j.b
                    q3.c0()
                    if (q3.O) {
                        q3.m(b)
                    } else {
                        q3.l0()
                    }
                    val g1 = o1.j.g
                    d_2.P(composer, u, g1)
                    val f1 = o1.j.f
                    d_2.P(composer, r1, f1)
                    val j1 = o1.j.j
                    if (q3.O || q3.O() != i1) {
                        androidx.browser.trusted.a_2.u(i1, q3, i1, j1)
                    }
                    val h = o1.j.d
                    d_2.P(composer, modifier, h)
                    val a3 = androidx.compose.foundation.layout.c_2.e(a1, 1f)
                    val f2 = e1_2.b(
                        x.j.a,
                        androidx.compose.ui.b_2.k,
                        composer,
                        48,
                    )
                    // A fresh P read for the header block; i1 belongs to the outer block.
                    val i2 = q3.P
                    val r2 = q3.n()
                    val m3 = androidx.compose.ui.a_2.c(composer, a3)
                    q3.c0()
                    if (q3.O) {
                        q3.m(b)
                    } else {
                        q3.l0()
                    }
                    d_2.P(composer, f2, g1)
                    d_2.P(composer, r2, f1)
                    if (q3.O || q3.O() != i2) {
                        androidx.browser.trusted.a_2.u(i2, q3, i2, j1)
                    }
                    d_2.P(composer, m3, h)
                    val f3 = gg_2.b()
                    val a4 = v2.a
                    val q4 = composer as q_2
                    v6_2.b(
                        f3,
                        null,
                        null,
                        (q4.l(a4) as t2_2).a,
                        composer,
                        48,
                        4,
                    )
                    // f4 (12) sets both the spacer before the title and the spacer after the
                    // header row.
                    val f4 = 12f
                    val s = BrainHelpers.widthSpacerThenString(a1, f4, composer, R.string.mcp_deploy_confirm_title, composer)
                    val a5 = eg_2.a
                    bf_2.b(
                        s,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        (q4.l(a5) as dg_2).g,
                        composer,
                        0,
                        3120,
                        55294,
                    )
                    BrainHelpers.endNodeThenSpacer(q3, true, a1, f4, composer)
                    // pluginName is the only format argument given to mcp_deploying_plugin.
                    val deployingText = xi.c_2.d(
                        R.string.mcp_deploying_plugin,
                        arrayOf<Any?>(pluginName),
                        composer,
                    )
                    val j2 = (q4.l(a5) as dg_2).j
                    bf_2.b(
                        deployingText,
                        null,
                        (q4.l(a4) as t2_2).q,
                        0L,
                        null,
                        null,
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
                        j2,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // f5 (8) is reused for the gap before the hint, the spacing passed to x.j.i
                    // and the first argument of footerStyle.
                    val f5 = 8f
                    val s1 = BrainHelpers.heightSpacerThenString(a1, f5, composer, R.string.mcp_deploy_choice_hint, composer)
                    val k2 = (q4.l(a5) as dg_2).k
                    bf_2.b(
                        s1,
                        null,
                        (q4.l(a4) as t2_2).s,
                        0L,
                        null,
                        null,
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
                        k2,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // f (24) feeds both the outer a_2.n call and the gap above the buttons.
                    val a6 = BrainHelpers.heightSpacerThenFillWidth(
                        a1,
                        f,
                        composer,
                        a1,
                        1f,
                    )
                    val arrangement = x.j.i(
                        f5,
                        androidx.compose.ui.b_2.o,
                    )
                    val footerStyle = x.f_2(
                        f5,
                        false,
                        x.h_2(
                            2,
                            1,
                        ),
                    )
                    // The button row comes from BackupDialogContent with caseIndex 2 and the three
                    // actions. pluginName is not passed on.
                    x.g0.a(
                        a6,
                        arrangement,
                        footerStyle,
                        0,
                        0,
                        null,
                        q0.c_2.c(
                            936570760,
                            composer,
                            BackupDialogContent(firstAction, secondAction, thirdAction, 2),
                        ),
                        composer,
                        1573302,
                        56,
                    )
                    // Matches the outer c0.
                    q3.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }
        }
    }
}
