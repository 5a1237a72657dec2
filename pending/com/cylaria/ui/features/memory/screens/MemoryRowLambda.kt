/*
 * Draws one of three small composable pieces for the memory screens, picked by kind, when called
 * with a Composer and an Int of change bits. Kind 0 draws an icon described by the collapse or
 * expand string, kind 1 emits a layout node with a mark and a label, and any other kind emits a
 * layout node with a formatted date. The meaning of timeOrColor depends on kind: it is a color in
 * kinds 0 and 1 and a time in the date kind.
 */
package com.cylaria.ui.features.memory.screens

import app.core2.v6_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import app.support.vd_2
import callbacks.BinaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import x.e1_2

/**
 * Composable lambdas of the memory screens, chosen by [kind]:
 * 0 draws the expand/collapse icon, 1 a check or cross mark with a label,
 * anything else a formatted date.
 */
class MemoryRowLambda(
    private val expanded: Boolean,
    private val timeOrColor: Long,
    private val source: Any?,
    private val kind: Int,
) : BinaryFunction {

    /**
     * Builds the date variant: time becomes timeOrColor, dateFormat becomes source, and kind 2
     * sends invoke to the else branch.
     */
    constructor(dateFormat: SimpleDateFormat, time: Long, expanded: Boolean) : this(expanded, time, dateFormat, 2)

    /**
     * The arguments must be a Composer and an Int, or the casts throw ClassCastException; the
     * result is Unit in every branch.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as Composer
        val changed = p2 as Int
        when (kind) {
            /**
             * Expand/collapse chevron icon.
             */
            0 -> {
                // source must be a State holding a Number; reading its value during composition
                // makes Compose recompose this lambda when that State changes.
                val rotationState = source as State<*>
                // When the low two bits of changed equal 2 and F() returns true, only S() runs and
                // nothing is emitted; all three branches open with this same test.
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    composer.S()
                } else {
                    val icon = vd_2.a()
                    val impl = composer as ComposerImpl
                    val iconDesc: String = if (expanded) {
                        BrainHelpers.stringResourceInGroup(impl, -665933552, R.string.memory_collapse, impl, false)
                    } else {
                        BrainHelpers.stringResourceInGroup(impl, -665932082, R.string.memory_expand, impl, false)
                    }
                    // The tint is derived from timeOrColor with the factor 0.7f, so in this kind
                    // the Long is a color value.
                    val tint = y0.w_2.c(timeOrColor, 0.7f)
                    androidx.compose.material3.v6_2.b(
                        icon,
                        iconDesc,
                        v6_2.b(
                            androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 16f),
                            (rotationState.value as Number).toFloat()
                        ),
                        tint,
                        composer,
                        0,
                        0
                    )
                }
            }

            /**
             * Check or cross mark followed by a label.
             */
            1 -> {
                val label = source as String
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    composer.S()
                } else {
                    // The 4f value is used twice, as the second padding argument and as the
                    // spacing given to e1_2.b, so the two stay equal.
                    val horizontalPadding = 8f
                    val spacing = 4f
                    val modifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.ui.o_2.a,
                        horizontalPadding,
                        spacing
                    )
                    val measurePolicy = e1_2.b(x.j.h(spacing), androidx.compose.ui.b_2.k, composer, 54)
                    val impl = composer as ComposerImpl
                    val compositeKeyHash = impl.P
                    val localMap = impl.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val nodeConstructor = o1.j.b
                    // Emit the layout node
                    impl.c0()
                    // Kind 1 and the date branch repeat the same emit steps in the same order:
                    // c0(), then m or l0 depending on O, three d_2.P calls, the conditional hash
                    // update, the texts, then r(true); keep both copies in step when editing
                    // either.
                    if (impl.O) {
                        impl.m(nodeConstructor)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setCompositeKeyHash = o1.j.j
                    // The hash P, read before emitting, is reapplied when O is true or when O()
                    // returns a different value.
                    if (impl.O || impl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                    // expanded picks the mark; mark and label share timeOrColor as their color and
                    // style field o, and differ only in font weight.
                    val mark = if (expanded) "\u2713" else "\u2717"
                    val typography = eg_2.a
                    val markStyle = (impl.l(typography) as dg_2).o
                    val markWeight = FontWeight.SemiBold
                    val color = timeOrColor
                    bf_2.b(
                        mark, null, color, 0L, null, markWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        markStyle, composer, 196608, 0, 65498
                    )
                    val labelStyle = (impl.l(typography) as dg_2).o
                    bf_2.b(
                        label, null, color, 0L, null, FontWeight.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 196608, 0, 65498
                    )
                    impl.r(true)
                }
            }

            /**
             * Date label.
             */
            else -> {
                // Every kind other than 0 and 1 lands here, so source must be a SimpleDateFormat.
                val dateFormat: DateFormat = source as SimpleDateFormat
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    composer.S()
                } else {
                    val rememberedBoxMeasurePolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                    val impl = composer as ComposerImpl
                    val compositeKeyHash = impl.P
                    val localMap = impl.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.o_2.a)
                    val nodeConstructor = o1.j.b
                    // Emit the layout node
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeConstructor)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, rememberedBoxMeasurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setCompositeKeyHash = o1.j.j
                    if (impl.O || impl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                    // timeOrColor is read as milliseconds since the epoch and formatted with the
                    // pattern and time zone of dateFormat.
                    val text = dateFormat.format(Date(timeOrColor))
                    val typography = eg_2.a
                    val labelStyle = (impl.l(typography) as dg_2).l
                    val fontWeight = if (expanded) FontWeight.Z else FontWeight.X
                    val color: Long
                    if (expanded) {
                        // expanded picks both the font weight above and the t2_2 color field; each
                        // path calls Y with its own key, and both then reach the single r(false)
                        // below.
                        impl.Y(1669658066)
                        color = (impl.l(v2.a) as t2_2).b
                    } else {
                        impl.Y(1669659378)
                        color = (impl.l(v2.a) as t2_2).q
                    }
                    impl.r(false)
                    bf_2.b(
                        text, null, color, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 0, 0, 65498
                    )
                    impl.r(true)
                }
            }
        }
        return Unit
    }

}
