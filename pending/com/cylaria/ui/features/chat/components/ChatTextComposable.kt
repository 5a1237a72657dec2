/*
 * Renders one of several small Compose pieces around a label and a click action, chosen by
 * caseIndex, which defaults to 5. invoke takes a Composer and an Int. Cases 0, 2, 3 and 5 first
 * test the low two bits of that Int; when they equal 2 and F() returns true, they only call S().
 * Cases 1, 4 and the fallback hand label and content straight to ActionRow, ActionItem or
 * PlaceholderLabel.render with d_2.T(1), and ignore the Int. Every call returns Unit.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import com.cylaria.auth.PanelContent
import com.cylaria.ui.features.settings.components.SettingsComponentsKt
import com.cylaria.ui.features.settings.screens.SettingsScreensKt
import com.cylaria.ui.features.settings.screens.SettingsStrings
import app.screens.ContentLambda
import widgets.PlaceholderLabel
import app.core2.StarIcon

class ChatTextComposable(
    private val label: String,
    private val content: () -> Unit,
    private val caseIndex: Int = 5
) : (Any?, Any?) -> Any {

    /**
     * Keeps label, content and caseIndex; the third argument is dropped.
     */
    constructor(label: String, content: () -> Unit, unusedFlag: Int, caseIndex: Int) : this(label, content, caseIndex)

    override fun invoke(obj: Any?, obj2: Any?): Any {
        val res = Unit

        when (caseIndex) {
            // row with an icon, the label and a trailing icon button
            0 -> {
                val composer = obj as Composer
                // Example: an Int of 6 has low bits 2, so only S() is called when F() is true. An
                // Int of 7 has low bits 3 and always builds the row.
                if ((obj2 as Int and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    val f = 10f
                    val f1 = 4f
                    val modifier = androidx.compose.ui.o_2.a
                    val padded = androidx.compose.foundation.layout.a_2.q(modifier, f, f1, f1, f1)
                    val rowMeasure = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                    val composer2 = composer as ComposerImpl
                    // The composite key hash is read before the node is set up, so the check below
                    // can pass it to a_2.u when O is true or when O() returns a different value.
                    val compositeKeyHash: Int = composer2.P
                    val localMap = composer2.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, padded)
                    val nodeFactory = o1.j.b
                    composer2.c0()
                    // Either branch is followed by the same three d_2.P writes, of rowMeasure,
                    // localMap and materialized, before the row's children are emitted.
                    if (composer2.O) composer2.m(nodeFactory) else composer2.l0()
                    androidx.compose.runtime.d_2.P(composer, rowMeasure, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setHash = o1.j.j
                    if (composer2.O || composer2.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, composer2, compositeKeyHash, setHash)
                    }

                    androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                    val icon = StarIcon.imageVector()
                    val colorSchemeLocal = androidx.compose.material3.v2.a
                    // The icon tint and the label colour both come from field b of the same colour
                    // scheme value, so they always match.
                    val iconTint = (composer2.l(colorSchemeLocal) as androidx.compose.material3.t2_2).b
                    androidx.compose.material3.v6_2.b(
                        icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 14f), iconTint, composer, 432, 0
                    )

                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, f1))

                    val textStyle = (composer2.l(eg_2.a) as dg_2).n
                    val color = (composer2.l(colorSchemeLocal) as androidx.compose.material3.t2_2).b
                    bf_2.b(
                        label, null, color, 0L, null,
                        androidx.compose.ui.text.font.f0.Y, null, 0L, null, null,
                        0L, 2, false, 1, 0, null, textStyle, composer, 196608, 3120, 55258
                    )
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 2f))
                    // The content callback goes to x_2.l together with a ContentLambda built from
                    // the label, so the label is used both as visible text and inside that lambda.
                    androidx.compose.material3.x_2.l(
                        content,
                        androidx.compose.foundation.layout.c_2.o(modifier, 18f),
                        false,
                        null,
                        null,
                        q0.c_2.c(-1105304873, composer, ContentLambda(label, 14)),
                        composer,
                        196656, 28
                    )
                    composer2.r(true)
                }
            }

            1 -> {
                val composer = obj as Composer
                // Cases 1 and 4 pass identical arguments and differ only in the composable they
                // call.
                SettingsComponentsKt.ActionRow(label, content, composer, androidx.compose.runtime.d_2.T(1))
            }

            2 -> {
                val composer = obj as Composer
                if ((obj2 as Int and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else if (label.isBlank().not()) {
                    val composer2 = composer as ComposerImpl
                    // Each outcome passes its own constant to Y and closes with r(false), so the
                    // blank and non-blank paths never use the same constant.
                    composer2.Y(2072439788)
                    androidx.compose.material3.x_2.l(
                        content,
                        null,
                        false,
                        null,
                        null,
                        SettingsStrings.trailingIcon,
                        composer2,
                        196608,
                        30
                    )
                    composer2.r(false)
                } else {
                    val composer2 = composer as ComposerImpl
                    composer2.Y(2072644481)
                    composer2.r(false)
                }
            }

            3 -> {
                val composer = obj as Composer
                if ((obj2 as Int and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else if (label.isBlank().not()) {
                    val composer2 = composer as ComposerImpl
                    composer2.Y(385920386)
                    androidx.compose.material3.x_2.l(
                        content,
                        null,
                        false,
                        null,
                        null,
                        SettingsStrings.secondaryTrailingIcon,
                        composer2,
                        196608,
                        30
                    )
                    composer2.r(false)
                } else {
                    val composer2 = composer as ComposerImpl
                    composer2.Y(386120274)
                    composer2.r(false)
                }
            }

            4 -> {
                val composer = obj as Composer
                SettingsScreensKt.ActionItem(label, content, composer, androidx.compose.runtime.d_2.T(1))
            }

            5 -> {
                val composer2 = obj as Composer
                if ((obj2 as Int and 3) == 2 && (composer2 as ComposerImpl).F()) {
                    (composer2 as ComposerImpl).S()
                } else {
                    // content is the first argument, and the label reaches the screen only through
                    // the PanelContent built below.
                    androidx.compose.material3.x_2.u(
                        content,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        q0.c_2.c(
                            -285448322,
                            composer2,
                            PanelContent(label, 29)
                        ),
                        composer2,
                        805306368,
                        510
                    )
                }
            }

            else -> {
                val composer = obj as Composer
                // Any caseIndex other than 0 to 5 lands here.
                PlaceholderLabel.render(label, content, composer, androidx.compose.runtime.d_2.T(1))
            }
        }
        return res
    }
}
