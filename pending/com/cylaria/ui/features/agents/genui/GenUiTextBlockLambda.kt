/*
 * Dispatches one composable call over a name, title and body, with kind choosing the path. Kinds
 * 0, 1 and 2 hand the three strings to GenUiRenderer2's renderTextBlock, renderTextCard and
 * renderTextNotice. Every other kind, including the 3 set by the three-argument constructor, lays
 * out a row with 16 padding inline. In that row a column with weight 1 stacks the bold title over
 * the colored body, followed by a spacer, the name at weight 0.5 and a trailing icon. Each node is
 * opened with c0(), and its measure policy, locals, key hash and modifier are stored through the
 * ComposeHelper setters.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import callbacks.BinaryFunction
import common.AppIcons
import layout.Arrangement
import layout.BoxLayoutFactory
import layout.LayoutFactory
import layout.RowScopeHolder
import layout.SpacerBlock
import node.ComposeHelper

/** Composable lambdas over a name/title/body triple; [kind] selects which one runs. */
internal class GenUiTextBlockLambda : BinaryFunction {
    private val kind: Int
    private val name: String
    private val title: String
    private val body: String

    /**
     * unusedFlag is never read, and kind is stored as given, so any value outside 0 to 2 (for
     * example 7) draws the inline row.
     */
    constructor(unusedFlag: Int, kind: Int, name: String, title: String, body: String) {
        this.kind = kind
        this.name = name
        this.title = title
        this.body = body
    }

    /**
     * Fixes kind at 3, which falls to the else branch, so objects built here always draw the
     * inline row.
     */
    constructor(name: String, title: String, body: String) {
        kind = 3
        this.name = name
        this.title = title
        this.body = body
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // p2 is cast but never read, so a non-Int p2 still throws here; the changed value
                // passed on comes from d_2.T(1) instead.
                p2 as Int
                val changed = d_2.T(1)
                GenUiRenderer2.renderTextBlock(name, title, body, composer, changed)
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = d_2.T(1)
                GenUiRenderer2.renderTextCard(name, title, body, composer, changed)
            }
            2 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = d_2.T(1)
                GenUiRenderer2.renderTextNotice(name, title, body, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                // The row is skipped only when the low two bits of p2 are 2 and F() on the
                // composer returns true; in that case S() is called instead.
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // Row: title and body stacked on the left, name and a trailing icon on the right.
                    val padding = 16f
                    val companion = o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(companion, padding)
                    val rowPolicy = BoxLayoutFactory.rowMeasurePolicy(
                        Arrangement.rowArrangement,
                        androidx.compose.ui.b_2.k,
                        composer,
                        54
                    )
                    val impl = composer as q_2
                    val rowKeyHash = impl.P
                    val rowLocals = impl.n()
                    val rowModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val nodeFactory = ComposeHelper.nodeFactory
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    val setMeasurePolicy = ComposeHelper.setMeasurePolicy
                    d_2.P(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeHelper.setLocals
                    d_2.P(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeHelper.setKeyHash
                    // The key hash setter runs only when O is set or O() differs from the hash
                    // read before this node began, and the column below repeats the same check
                    // with its own hash.
                    if (impl.O || impl.O() != rowKeyHash) {
                        androidx.browser.trusted.a_2.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeHelper.setModifier
                    d_2.P(composer, rowModifier, setModifier)
                    val rowScope = RowScopeHolder.instance
                    // The column gets weight 1 with fill true, while the name gets 0.5 with fill
                    // false, so of the space left over the column's share is set at twice the
                    // name's.
                    val columnModifier = rowScope.weight(companion, 1.0f, true)
                    val columnPolicy = LayoutFactory.columnMeasurePolicy(
                        Arrangement.top,
                        androidx.compose.ui.b_2.m,
                        composer,
                        0
                    )
                    val columnKeyHash = impl.P
                    val columnLocals = impl.n()
                    val columnNodeModifier = androidx.compose.ui.a_2.c(composer, columnModifier)
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    d_2.P(composer, columnPolicy, setMeasurePolicy)
                    d_2.P(composer, columnLocals, setLocals)
                    if (impl.O || impl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, impl, columnKeyHash, setKeyHash)
                    }
                    d_2.P(composer, columnNodeModifier, setModifier)
                    // The title and the name both use style k from the typography read through
                    // eg_2.a, and the title also takes f0.Y as its font weight. The body uses
                    // style l and color s from the color scheme.
                    val typographyLocal = eg_2.a
                    val titleStyle = (impl.l(typographyLocal) as dg_2).k
                    val boldWeight = f0.Y
                    bf_2.b(
                        title, null, 0L, 0L, null, boldWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502
                    )
                    SpacerBlock.spacer(composer, androidx.compose.foundation.layout.c_2.g(companion, 2f))
                    val bodyStyle = (impl.l(typographyLocal) as dg_2).l
                    val colorSchemeLocal = v2.a
                    val bodyColor = (impl.l(colorSchemeLocal) as t2_2).s
                    bf_2.b(
                        body, null, bodyColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        bodyStyle, composer, 0, 0, 65530
                    )
                    // This r(true) comes after the column's content and before the row's remaining
                    // children, and the final r(true) follows the icon, giving one r(true) per
                    // c0() call.
                    impl.r(true)
                    SpacerBlock.spacer(composer, androidx.compose.foundation.layout.c_2.s(companion, 12f))
                    val nameStyle = (impl.l(typographyLocal) as dg_2).k
                    val nameColor = (impl.l(colorSchemeLocal) as t2_2).a
                    // The name is weighted 0.5 without fill and padded by 8 through a_2.r, and the
                    // same color a is used for both the name text and the icon.
                    val nameModifier = rowScope.weight(
                        androidx.compose.foundation.layout.a_2.r(companion, 0.0f, 0.0f, 8f, 0.0f, 11),
                        0.5f,
                        false
                    )
                    bf_2.b(
                        name, nameModifier, nameColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                        nameStyle, composer, 0, 3120, 55288
                    )
                    v6_2.b(AppIcons.trailingIcon(), null, null, (impl.l(colorSchemeLocal) as t2_2).a, composer, 48, 4)
                    impl.r(true)
                }
            }
        }
        return Unit
    }
}
