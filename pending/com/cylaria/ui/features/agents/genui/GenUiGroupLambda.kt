/*
 * Composes one group of generated UI elements as a row when direction equals "row" and as a column
 * for any other value, each filling the available width with 14 padding. The spacing comes from
 * the weight field: 0 keeps the given arrangement (row) or the top arrangement (column), and any
 * other value spaces the children by that amount. The node's measure policy, locals and key hash
 * are stored through the ComposeHelper setters. Every item is then handed to
 * GenUiRenderer2.renderElement with the same itemContext and onItemClick, and the call always
 * returns Unit.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.material3.b2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.h_2
import androidx.compose.ui.o_2
import callbacks.BinaryFunction
import callbacks.UnaryFunction
import com.cylaria.api.chat.brain.ComposeOutlines
import layout.Arrangement
import layout.BoxLayoutFactory
import layout.HorizontalArrangement
import layout.LayoutFactory
import node.ComposeHelper
import units.DpValue

/** Lays out [items] in a row when [direction] is "row", otherwise in a column. */
internal class GenUiGroupLambda(
    private val direction: String,
    private val weight: Float,
    private val arrangement: HorizontalArrangement,
    private val modifier: h_2,
    private val items: List<Any?>,
    private val itemContext: Approval,
    private val onItemClick: UnaryFunction,
) : BinaryFunction {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // The body is skipped only when the low two bits of p2 equal 2 (p2 = 6 gives 6 and 3 = 2)
        // and F() on the composer returns true; in that case S() is called instead.
        if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
            (composer as q_2).S()
        } else {
            val wide = direction == "row"
            val companion = o_2.a
            val spacing = this.weight
            val impl: q_2
            if (wide) {
                impl = composer as q_2
                impl.Y(1826445611)
                val padded = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.c_2.e(companion, 1.0f),
                    14f
                )
                // A weight of 8 yields spacedBy(8), and a weight of 0 keeps arrangement. The
                // modifier field fills the second argument of this measure policy rather than
                // being applied to the node, whose own modifier is the padded one.
                val rowMeasure = BoxLayoutFactory.rowMeasurePolicy(
                    if (DpValue.areEqual(spacing, 0f)) this.arrangement else Arrangement.spacedBy(spacing),
                    this.modifier,
                    impl,
                    0
                )
                // This hash is read before the node begins and compared with O() below, so the key
                // hash setter runs only when O is set or the two values differ.
                val keyHash = impl.P
                val locals = impl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(impl, padded)
                val nodeFactory = ComposeHelper.nodeFactory
                impl.c0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.l0()
                }
                d_2.P(impl, rowMeasure, ComposeHelper.setMeasurePolicy)
                d_2.P(impl, locals, ComposeHelper.setLocals)
                val setKeyHash = ComposeHelper.setKeyHash
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                // Each item from this iterator is rendered in list order, and all of them share
                // itemContext and onItemClick.
                val iterator = ComposeOutlines.applyModifierAndIterate(
                    impl,
                    nodeModifier,
                    ComposeHelper.setModifier,
                    712021556,
                    this.items
                )
                while (iterator.hasNext()) {
                    GenUiRenderer2.renderElement(iterator.next(), this.itemContext, this.onItemClick, impl, 0)
                }
            } else {
                impl = composer as q_2
                impl.Y(1826777869)
                val padded = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.c_2.e(companion, 1.0f),
                    14f
                )
                // The column branch does not use the arrangement or modifier fields. A spacing of
                // 0 gives Arrangement.top, any other value gives spacedBy(spacing), and b_2.m
                // fills the second argument.
                val columnMeasure = LayoutFactory.columnMeasurePolicy(
                    if (DpValue.areEqual(spacing, 0f)) Arrangement.top else Arrangement.spacedBy(spacing),
                    androidx.compose.ui.b_2.m,
                    impl,
                    0
                )
                val keyHash = impl.P
                val locals = impl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(impl, padded)
                val nodeFactory = ComposeHelper.nodeFactory
                impl.c0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.l0()
                }
                d_2.P(impl, columnMeasure, ComposeHelper.setMeasurePolicy)
                d_2.P(impl, locals, ComposeHelper.setLocals)
                val setKeyHash = ComposeHelper.setKeyHash
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                val iterator = ComposeOutlines.applyModifierAndIterate(
                    impl,
                    nodeModifier,
                    ComposeHelper.setModifier,
                    1355991887,
                    this.items
                )
                while (iterator.hasNext()) {
                    GenUiRenderer2.renderElement(iterator.next(), this.itemContext, this.onItemClick, impl, 0)
                }
            }
            // This call runs after either branch, so both layouts end with the same b2_2.t call.
            b2_2.t(impl, false, true, false)
        }
        return Unit
    }
}
