package com.cylaria.ui.features.chat.components.style.bubble

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import x.e1_2
import y0.w_2

/**
 * Label row: a 12-size icon, a 4 spacer, then the text with a 120 bound from c_2.u.
 */
class BubbleLabelContent(
    private val variant: Int,
    private val contentColor: Long,
    private val icon: e1.f_2,
    private val text: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Both branches emit the same row, so variant does not change the output. An edit to one
        // branch must be copied to the other to keep them alike.
        when (variant) {
            0 -> {
                // Skipped only when the masked flags equal 2 and F() returns true.
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    composer.S()
                } else {
                    val horizontalPadding = 6f
                    val verticalPadding = 2f
                    val rowModifier = androidx.compose.foundation.layout.a_2.o(Modifier, horizontalPadding, verticalPadding)
                    val measurePolicy = e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                    val composerImpl = composer as ComposerImpl
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val materializedModifier = androidx.compose.ui.a_2.c(composer, rowModifier)
                    val nodeFactory = o1.j.b
                    // Emit the row layout node
                    composerImpl.c0()
                    // Exactly one of these runs after c0(). When O is true, a node comes from
                    // nodeFactory; otherwise l0() is called.
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    // Measure policy and locals are set through d_2.P, each with its own o1.j
                    // setter. The modifier is set the same way after the key hash.
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setCompositeKeyHash = o1.j.j
                    // The key hash is written when O is true or O() differs from P. An unchanged
                    // node skips the write.
                    if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materializedModifier, o1.j.d)
                    val iconModifier = androidx.compose.foundation.layout.c_2.o(Modifier, 12f)
                    // The icon is tinted with w_2.c(contentColor, 0.8f), while the text uses
                    // contentColor directly.
                    val tint = w_2.c(contentColor, 0.8f)
                    v6_2.b(icon, null, iconModifier, tint, composer, 432, 0)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(Modifier, 4f))
                    val typographyLocal = eg_2.a
                    val textStyle = ((composer as ComposerImpl).l(typographyLocal) as dg_2).l
                    val textModifier = androidx.compose.foundation.layout.c_2.u(Modifier, 0.0f, 120f, 1)
                    bf_2.b(
                        text, textModifier, contentColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, textStyle, composer, 48, 3120, 55288
                    )
                    // r(true) pairs with c0() above. Removing either one leaves the groups
                    // unmatched.
                    composerImpl.r(true)
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    composer.S()
                } else {
                    val horizontalPadding = 6f
                    val verticalPadding = 2f
                    val rowModifier = androidx.compose.foundation.layout.a_2.o(Modifier, horizontalPadding, verticalPadding)
                    val measurePolicy = e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                    val composerImpl = composer as ComposerImpl
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val materializedModifier = androidx.compose.ui.a_2.c(composer, rowModifier)
                    val nodeFactory = o1.j.b
                    // Emit the row layout node
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setCompositeKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materializedModifier, o1.j.d)
                    val iconModifier = androidx.compose.foundation.layout.c_2.o(Modifier, 12f)
                    val tint = w_2.c(contentColor, 0.8f)
                    v6_2.b(icon, null, iconModifier, tint, composer, 432, 0)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(Modifier, 4f))
                    val typographyLocal = eg_2.a
                    val textStyle = ((composer as ComposerImpl).l(typographyLocal) as dg_2).l
                    val textModifier = androidx.compose.foundation.layout.c_2.u(Modifier, 0.0f, 120f, 1)
                    bf_2.b(
                        text, textModifier, contentColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, textStyle, composer, 48, 3120, 55288
                    )
                    // Same pairing with c0() as in the first branch.
                    composerImpl.r(true)
                }
            }
        }
    }
}
