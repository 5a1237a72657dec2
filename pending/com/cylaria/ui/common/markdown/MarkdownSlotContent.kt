package com.cylaria.ui.common.markdown

import androidx.compose.foundation.layout.FillElement
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q_2

import com.cylaria.R

/** Slot contents for image loading states and animated labels, chosen by [slot]. */
internal class MarkdownSlotContent(private val slot: Int) :
    Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Each branch casts p1 to p4 to the types its slot expects, so arguments of any other type
     * throw ClassCastException.
     */
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ) {when (slot) {
        0 -> {
            val state = p1 as coil.compose.x_2
            val times = p2 as coil.compose.f_2
            val composer = p3 as Composer
            val integer = p4 as Int
            // The body is skipped only when p4 masked with 0x81 is exactly 128 and F() returns
            // true. For example, 129 or 0 always runs the body. Slots 1 to 3 use the same check.
            if (integer and 0x81 == 128 && (composer as q_2).F()) {
                composer.S()
            } else {
                val modifierCompanion = androidx.compose.ui.o_2.a
                val boxModifier = androidx.compose.foundation.n.f(
                    androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f),
                        50f
                    ),
                    y0.w_2.c(y0.w_2.e, 0.1f),
                    y0.m0_2.a
                )
                val measurePolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                val composerImpl = composer as q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, boxModifier)
                val constructor = o1.j.b
                // Emit the box layout node, then set its policy, locals and modifier
                composerImpl.c0()
                // c0() here is matched by r(true) at the end of this branch. Keep the two paired
                // when editing slot 0, 2 or 3.
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                // a_2.u runs when O is true or when the value read by O() differs from keyHash. An
                // unchanged keyHash is left as it is.
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val indicatorModifier = androidx.compose.foundation.layout.c_2.o(modifierCompanion, 20f)
                // The indicator color is read from v2.a on each composition rather than fixed.
                ba_2.c(
                    indicatorModifier,
                    (composerImpl.l(v2.a) as t2_2).a,
                    2f,
                    0L,
                    0,
                    composer,
                    390,
                    24
                )
                composerImpl.r(true)
            }
        }
        1 -> {
            val state = p1 as coil.compose.x_2
            val content = p2 as coil.compose.e_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (changed and 0x81 == 128 && (composer as q_2).F()) {
                composer.S()
            } else {
                // Slot 1 creates no box node of its own. The text is emitted directly, with style
                // l read from eg_2.a.
                val text = xi.c_2.c(R.string.image_load_failed, composer)
                val color = y0.w_2.c(y0.w_2.g, 0.7f)
                bf_2.b(
                    text, null, color, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    ((composer as q_2).l(eg_2.a) as dg_2).l,
                    composer,
                    384,
                    3120,
                    55290
                )
            }
        }
        2 -> {
            val state = p1 as coil.compose.x_2
            val times = p2 as coil.compose.f_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (changed and 0x81 == 128 && (composer as q_2).F()) {
                composer.S()
            } else {
                // Unlike slot 0, this box uses the shared c_2.c modifier with no fixed height.
                // Only the ba_2.c modifier below is sized, at 48f.
                val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                val measurePolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                val composerImpl = composer as q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, fill)
                val constructor = o1.j.b
                // Emit the box layout node, then set its policy, locals and modifier
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                ba_2.c(
                    androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 48f),
                    y0.w_2.f,
                    0.0f,
                    0L,
                    0,
                    composer,
                    54,
                    28
                )
                composerImpl.r(true)
            }
        }
        3 -> {
            val state = p1 as coil.compose.x_2
            val content = p2 as coil.compose.e_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (changed and 0x81 == 128 && (composer as q_2).F()) {
                composer.S()
            } else {
                val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                val measurePolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                val composerImpl = composer as q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, fill)
                val constructor = o1.j.b
                // Emit the box layout node, then set its policy, locals and modifier
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                // This is the same box as slot 2, but it holds the common_load_failed text instead
                // of ba_2.c.
                val text = xi.c_2.c(R.string.common_load_failed, composer)
                val color = y0.w_2.g
                bf_2.b(
                    text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.l(eg_2.a) as dg_2).h,
                    composer,
                    384,
                    0,
                    65530
                )
                composerImpl.r(true)
            }
        }
        4 -> {
            val scope = p1 as androidx.compose.animation.q_2
            // Slot 4 has no skip check, so it emits the text on every call. count is printed in
            // decimal, so -3 shows as "-3".
            val count = p2 as Int
            val composer = p3 as Composer
            bf_2.b(
                count.toString(), null, 0L, 0L, null, androidx.compose.ui.text.font.f0.Y, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038
            )
        }
        else -> {
            // else catches every slot other than 0 to 4, negatives included. An unexpected slot
            // renders this icon instead of failing.
            val scope = p1 as androidx.compose.animation.q_2
            val selected = p2 as Boolean
            val composer = p3 as Composer
            val changed = p4 as Int
            // Only the vector depends on selected. The description is select_config in both
            // states.
            val vector = if (selected) bc.jg_2.b() else bc.ig_2.b()
            val description = xi.c_2.c(R.string.select_config, composer)
            v6_2.b(
                vector,
                description,
                null,
                ((composer as q_2).l(v2.a) as t2_2).s,
                composer,
                0,
                4
            )
        }
    }
    }
}
