package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionsLambda

/**
 * Content of the MCP management card. Variant 0 renders the card itself inside a lazy list item,
 * any other variant renders the row shown inside the card.
 */
class PluginCardContent(
    val onClick: () -> Unit,
    val index: Int,
    val progress: MutableState<Int>,
    val enabled: Boolean,
    val variant: Int,
) : (Any, Composer?, Int) -> Unit {

    /**
     * Variant 0 draws the card and hands its body to a new instance with variant 1, so both
     * variants share the same click handler and state.
     */
    override operator fun invoke(
        lazyItemScope: Any,
        composer: Composer?,
        n: Int
    ) {
        when (variant) {
            0 -> {
                // A null composer fails this cast, so callers must always pass one.
                val composer2 = composer as androidx.compose.runtime.q_2
                if ((n and 17) == 16 && composer2.F()) {
                    composer2.S()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                    // The card body is this class again with variant 1, passing onClick, index,
                    // progress and enabled unchanged.
                    androidx.compose.material3.x_2.b(
                        modifier,
                        null,
                        androidx.compose.material3.x_2.A(
                            y0.w_2.c(
                                (composer2.l(
                                    androidx.compose.material3.v2.a
                                ) as androidx.compose.material3.t2_2).r, 0.3f
                            ), composer, 0,
                        ),
                        null,
                        null,
                        q0.c_2.c(
                            -35173875,
                            composer,
                            PluginCardContent(onClick, index, progress, enabled, variant = 1)
                        ),
                        composer, 196614, 26)
                }
            }
            else -> {
                val composer2 = composer as androidx.compose.runtime.q_2
                if ((n and 17) == 16 && composer2.F()) {
                    composer2.S()
                } else {
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), 16f
                    )
                    val arrangement = x.j.a
                    val centerVertically = androidx.compose.ui.b_2.k
                    val rowPolicy = x.e1_2.b(arrangement, centerVertically, composer, 48)

                    // Outer row node
                    val rowKeyHash = composer2.P
                    val rowLocals = composer2.n()
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                    val constructor = o1.j.b
                    composer2.c0()
                    // A new node is built only while composer2.O holds; otherwise the current one
                    // is reused. Either way, the setters below apply to it in this order.
                    if (composer2.O) {
                        composer2.m(constructor)
                    } else {
                        composer2.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                    val setKeyHash = o1.j.j
                    // The key hash is written for new nodes, or when composer2.O() no longer
                    // equals rowKeyHash.
                    if (composer2.O || composer2.O() != rowKeyHash) {
                        androidx.browser.trusted.a_2.u(rowKeyHash, composer2, rowKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)

                    val title = xi.c_2.c(R.string.mcp_management, composer)
                    val typographyLocal = eg_2.a
                    val titleStyle = (composer2.l(typographyLocal) as dg_2).h
                    val fontWeight = androidx.compose.ui.text.font.f0.Y
                    // The weight is the constant 1.0f, so this check never throws. The title takes
                    // the leftover row width, which pushes the inner row to the end.
                    if (!(1.0f > 0.0)) {
                        val message = kotlin.jvm.internal.k_2.f(
                            "invalid weight ", 1.0f,
                            "; must be greater than zero"
                        )
                        throw IllegalArgumentException(message.toString())
                    }
                    bf_2.b(
                        title, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), 0L,
                        0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65500
                    )

                    // Inner row: button, status dot and counter
                    val spacing = 8f
                    // The children are spaced 8 apart: the button, the status dot and the counter.
                    val innerPolicy = x.e1_2.b(x.j.h(spacing), centerVertically, composer, 54)
                    val innerKeyHash = composer2.P
                    val innerLocals = composer2.n()
                    val innerMaterialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    // This follows the same node sequence as the outer row, using the same
                    // constructor and setters.
                    composer2.c0()
                    if (composer2.O) {
                        composer2.m(constructor)
                    } else {
                        composer2.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, innerPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, innerLocals, setLocals)
                    if (composer2.O || composer2.O() != innerKeyHash) {
                        androidx.browser.trusted.a_2.u(innerKeyHash, composer2, innerKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, innerMaterialized, setModifier)

                    val buttonModifier = androidx.compose.foundation.layout.c_2.o(modifierCompanion, 32f)
                    val buttonContent = q0.c_2.c(
                        1988107122, composer,
                        WorkspaceActionsLambda(enabled, 3)
                    )
                    androidx.compose.material3.x_2.l(
                        onClick, buttonModifier, false, null, null, buttonContent, composer, 196656, 28
                    )

                    // Dot colour depends on the progress against the total
                    val dotModifier = androidx.compose.foundation.layout.c_2.o(modifierCompanion, spacing)
                    x.o_2.a(
                        androidx.compose.foundation.n.f(
                            dotModifier,
                            when {
                                // Branch order matters: index 0 wins even when progress is 0. With
                                // index 3, progress 3 gives h, progress 1 gives the literal
                                // colour, and progress 0 gives g.
                                index == 0 -> y0.w_2.d
                                progress.value == index -> y0.w_2.h
                                progress.value > 0 -> y0.m0_2.d(4294944000L)
                                else -> y0.w_2.g
                            },
                            z.e_2.a(4)
                        ), composer, 0
                    )

                    // This shows progress against index, such as "2/5". Nothing caps progress at
                    // index.
                    val counter = "${progress.value}/$index"
                    val counterStyle = (composer2.l(typographyLocal) as dg_2).l
                    bf_2.b(
                        counter, null,
                        (composer2.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s,
                        0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, counterStyle,
                        composer, 196608, 0, 65498
                    )
                    // There is one call for each row begun with composer2.c0() above, inner row
                    // first, so the count must match the nested rows.
                    composer2.r(true)
                    composer2.r(true)
                }
            }
        }
    }
}
