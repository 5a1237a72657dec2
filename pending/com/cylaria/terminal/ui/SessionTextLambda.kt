/*
 * Renders one of two text blocks chosen by branch. Branch 0 formats the delete-session string with
 * text and shows it in TerminalColors.messageColor. Any other branch builds a padded node holding
 * a link-address label, a spacing call, and then text styled from the theme. Both bodies begin
 * with the same check on changedArg and the composer, and emit nothing when that check matches.
 */
package com.cylaria.terminal.ui

import android.content.Context

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.a3

import com.cylaria.R

/**
 * Composable text content: branch 0 shows the delete-session message for [text],
 * any other branch shows the link address label followed by [text].
 */
class SessionTextLambda(
    val branch: Int,
    val context: Context,
    val text: String
) : qi.n<Any?, Any?, Any?> {

    /**
     * Branch 0 returns Unit directly; the other branch falls through to the final return.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val composer: androidx.compose.runtime.m
        when (branch) {
            0 -> {
                composer = composerArg as androidx.compose.runtime.m
                // When the low two bits of changedArg equal 2 and F() returns true, only S() is
                // called and no string is built. Example: changedArg 6 is binary 110, whose low
                // bits give 2, so that call takes this path if F() agrees.
                if ((changedArg as Int) and 3 == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val formatArgs = arrayOf<Any?>(text)
                    // text fills the single format argument of delete_session_message.
                    val string = context.getString(R.string.delete_session_message, *formatArgs)
                    bf_2.b(
                        string, null, TerminalColors.messageColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 384, 0, 131066
                    )
                }
                return Unit
            }
            else -> {
                composer = composerArg as androidx.compose.runtime.m
                if ((changedArg as Int) and 3 == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // The 12f padding is applied to the base modifier before it is materialized
                    // against the composer.
                    val padding = 12f
                    val modifier = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                    val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // The key hash is captured before the node is opened, so it can be compared
                    // after the measure policy and locals are set.
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val nodeFactory = o1.j.b
                    // c0() here pairs with r(true) at the end, and the label, the spacing call and
                    // the value text must all be emitted between them. O decides whether m is
                    // called with the node factory or l0() is called.
                    composerImpl.c0()
                    if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.l0()
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setKeyHash = o1.j.j
                    // u is called with the captured hash when O is true or when O() no longer
                    // equals that hash.
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                    val string = context.getString(R.string.link_address)
                    val typographyLocal: a3 = eg_2.a
                    val themeComposer = composer as androidx.compose.runtime.q_2
                    // The label takes typography field n and color scheme field s, while the value
                    // text below uses typography field k and color field q.
                    val labelStyle = (themeComposer.l(typographyLocal) as dg_2).n
                    val colorSchemeLocal: a3 = v2.a
                    bf_2.b(
                        string, null, (themeComposer.l(colorSchemeLocal) as t2_2).s, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                    )
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4f))
                    // The value style is derived from typography field k, with s_2.d passed in and
                    // every other argument left at its default.
                    val valueStyle = v1.k0_2.a(
                        (themeComposer.l(typographyLocal) as dg_2).k, 0L, 0L, null, null,
                        androidx.compose.ui.text.font.s_2.d, 0L, null, 0L, null, null, 16777183
                    )
                    val valueColor = (themeComposer.l(colorSchemeLocal) as t2_2).q
                    bf_2.b(
                        text, null, valueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        valueStyle, composer, 0, 0, 65530
                    )
                    composerImpl.r(true)
                }
            }
        }
        return Unit
    }
}
