/*
 * Renders a grid of key buttons from nested lists of KeyEntry, or hands the same values to
 * KeyboardViews.keyboard, as two bodies of one BinaryFunction. The eight-argument constructor sets
 * variant 0. Its invoke builds a full-width column, then a full-width row per entry of rows, then
 * a KeyboardViews.keyButton per key. Each key's kind ordinal decides whether it shows as active
 * and which modifier callback it gets. The nine-argument constructor sets variant 1, which passes
 * the stored fields in their stored order to KeyboardViews.keyboard. invoke takes the composer and
 * changed mask as its two arguments.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.terminal.utils.KeyEntry
import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies
import measure.ModifierMaterializer
import uinode.NodeSetters

// Variant 0 lays out the key rows; variant 1 restarts the keyboard composable.
class ToolGroupList : BinaryFunction {
    @JvmField val variant: Int
    /**
     * The full value and half of it go into the column's outer modifier, half is the gap in the
     * column and in every row, and the full value is passed to each keyButton. For example,
     * spacing 8 gives gaps of 4.
     */
    @JvmField val spacing: Float
    /**
     * Each element is cast to List<KeyEntry> when read; the cast is unchecked, so a wrong element
     * type fails only inside the loop.
     */
    @JvmField val rows: List<*>
    /**
     * Active state shown on keys of kind ordinal 1; secondModifierActive does the same for ordinal
     * 2.
     */
    @JvmField val firstModifierActive: Boolean
    @JvmField val secondModifierActive: Boolean
    /**
     * Toggle passed to keys of kind ordinal 1; onSecondModifier goes to ordinal 2, and ordinal 0
     * keys get null.
     */
    @JvmField val onFirstModifier: NullaryFunction
    @JvmField val onSecondModifier: NullaryFunction
    /**
     * Passed unchanged to every keyButton in variant 0 and to keyboard in variant 1.
     */
    @JvmField val keyColor: Long
    /**
     * Passed to every key whatever its kind, alongside any modifier toggle.
     */
    @JvmField val onKey: UnaryFunction

    constructor(
        spacing: Float,
        rows: List<*>,
        firstModifierActive: Boolean,
        secondModifierActive: Boolean,
        onFirstModifier: NullaryFunction,
        onSecondModifier: NullaryFunction,
        keyColor: Long,
        onKey: UnaryFunction
    ) {
        variant = 0
        this.spacing = spacing
        this.rows = rows
        this.firstModifierActive = firstModifierActive
        this.secondModifierActive = secondModifierActive
        this.onFirstModifier = onFirstModifier
        this.onSecondModifier = onSecondModifier
        this.keyColor = keyColor
        this.onKey = onKey
    }

    /**
     * The parameters are in the same order KeyboardViews.keyboard takes them in variant 1 of
     * invoke.
     */
    constructor(
        onKey: UnaryFunction,
        onFirstModifier: NullaryFunction,
        onSecondModifier: NullaryFunction,
        firstModifierActive: Boolean,
        secondModifierActive: Boolean,
        rows: List<*>,
        keyColor: Long,
        spacing: Float,
        changedFlags: Int
    ) {
        variant = 1
        this.onKey = onKey
        this.onFirstModifier = onFirstModifier
        this.onSecondModifier = onSecondModifier
        this.firstModifierActive = firstModifierActive
        this.secondModifierActive = secondModifierActive
        this.rows = rows
        this.keyColor = keyColor
        this.spacing = spacing
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o2: Any?, o3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o2 as androidx.compose.runtime.m
                val changed = o3 as Int
                // The body is skipped, with only impl.S() called, when changed masked with 3
                // equals 2 and impl.F() returns true. For example, changed 2 can skip, while 3 or
                // 0 always runs the body.
                if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    val size = spacing
                    // halfSize is shared by the outer modifier, the column's gap and each row's
                    // gap. For example, spacing 10 gives 5 between rows and between keys.
                    val halfSize = 0.5f * size
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(fullWidth, size, halfSize)
                    val columnArrangement = Arrangements.spaced(halfSize)
                    val impl = composer as androidx.compose.runtime.q_2
                    impl.Z(-483455358)
                    val columnPolicy = ColumnPolicies.column(columnArrangement, androidx.compose.ui.b_2.m, impl, 0)
                    impl.Z(-1323940314)
                    val columnKeyHash = impl.P
                    val columnLocals = impl.n()
                    val columnFactory = NodeSetters.factory
                    val columnContent = ModifierMaterializer.of(paddedModifier)
                    impl.c0()
                    if (impl.O) {
                        impl.m(columnFactory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(impl, columnPolicy, NodeSetters.setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(impl, columnLocals, NodeSetters.setLocals)
                    val columnSetKeyHash = NodeSetters.setKeyHash
                    if (impl.O || impl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, impl, columnKeyHash, columnSetKeyHash)
                    }
                    androidx.compose.material3.b2_2.s(impl, columnContent, impl, 0, 2058660585)
                    impl.Z(-409918450)
                    // Rows are laid out top to bottom in list order; an empty rows list yields the
                    // column with no rows in it.
                    val rowIterator = rows.iterator()
                    while (rowIterator.hasNext()) {
                        val row = rowIterator.next() as List<KeyEntry>
                        val rowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                        val rowArrangement = Arrangements.spaced(halfSize)
                        impl.Z(693286680)
                        val rowPolicy = RowPolicies.row(rowArrangement, androidx.compose.ui.b_2.j, impl, 0)
                        impl.Z(-1323940314)
                        val rowKeyHash = impl.P
                        val rowLocals = impl.n()
                        val rowFactory = NodeSetters.factory
                        val rowContent = ModifierMaterializer.of(rowModifier)
                        impl.c0()
                        if (impl.O) {
                            impl.m(rowFactory)
                        } else {
                            impl.l0()
                        }
                        androidx.compose.runtime.d_2.P(impl, rowPolicy, NodeSetters.setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(impl, rowLocals, NodeSetters.setLocals)
                        val rowSetKeyHash = NodeSetters.setKeyHash
                        if (impl.O || impl.O() != rowKeyHash) {
                            androidx.browser.trusted.a_2.u(rowKeyHash, impl, rowKeyHash, rowSetKeyHash)
                        }
                        androidx.compose.material3.b2_2.s(impl, rowContent, impl, 0, 2058660585)
                        impl.Z(1746824964)
                        for (key in row) {
                            // The same ordinal is mapped twice. 0 gives not active and a null
                            // toggle, 1 gives firstModifierActive with onFirstModifier, and 2
                            // gives the second pair. Any ordinal above 2 throws the result of
                            // ai.d_2().
                            val kindOrdinal = key.kind.ordinal
                            val active: Boolean
                            if (kindOrdinal != 0) {
                                if (kindOrdinal != 1) {
                                    if (kindOrdinal != 2) {
                                        throw ai.d_2()
                                    }
                                    active = secondModifierActive
                                } else {
                                    active = firstModifierActive
                                }
                            } else {
                                active = false
                            }
                            val actionOrdinal = key.kind.ordinal
                            val toggle: NullaryFunction?
                            if (actionOrdinal != 0) {
                                if (actionOrdinal != 1) {
                                    if (actionOrdinal != 2) {
                                        throw ai.d_2()
                                    }
                                    toggle = this.onSecondModifier
                                } else {
                                    toggle = this.onFirstModifier
                                }
                            } else {
                                toggle = null
                            }
                            val label = key.label
                            val value = key.value
                            if (!(1.0f > 0.0)) {
                                val message = kotlin.jvm.internal.k_2.f("invalid weight ", 1.0f,
                                    "; must be greater than zero")
                                throw IllegalArgumentException(message.toString())
                            }
                            // Every key gets weight 1 with fill, so keys share their row's width
                            // equally after the gaps. For example, four keys each take a quarter
                            // of what remains.
                            val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                            // Label and value are passed as stored in the KeyEntry. The full
                            // spacing, not halfSize, is what the button receives.
                            KeyboardViews.keyButton(label, value, keyColor, size, this.onKey, element, active, toggle, impl, 0)
                        }
                        androidx.compose.material3.b2_2.u(impl, false, false, true, false)
                        impl.r(false)
                    }
                    androidx.compose.material3.b2_2.u(impl, false, false, true, false)
                    impl.r(false)
                }
                return Unit
            }
            else -> {
                val composer = o2 as androidx.compose.runtime.m
                // The changed flags come from d_2.T(433), and o3 is not read in this branch.
                val changedFlags = androidx.compose.runtime.d_2.T(433)
                KeyboardViews.keyboard(this.onKey, this.onFirstModifier, this.onSecondModifier, firstModifierActive,
                    secondModifierActive, rows, keyColor, spacing, composer, changedFlags)
                return Unit
            }
        }
    }
}
