package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q_2
import callbacks.TernaryFunction
import com.cylaria.R
import graphics.BasicShapes
import graphics.Color2
import app.support.ChatIcons
import app.support.ClearFontIcon
import icons.DeleteIcon
import layout.BoxLayout
import layout.ButtonScope
import layout.ColumnLayout
import layout.SpacerLayout
import layout.Spacing
import node.NodeHooks

/**
 * Renders one fixed button label or overlay, chosen by kind. Kinds 0 to 23 each have their own
 * branch. Any other value, negative ones included, falls to the clear-font label in the else
 * branch, so an out-of-range kind never throws for that reason alone.
 */
class ButtonLabelRenderer(
    val context: Context,
    val kind: Int
) : TernaryFunction<Any, Any, Any, Any> {

    /**
     * The three arguments arrive untyped and are cast in every branch. Kind 6 expects an
     * AnimatedVisibilityScope and every other kind expects a ButtonScope, so passing the wrong
     * scope for a kind fails with a ClassCastException. changed must be an Int. Every branch
     * yields Unit.
     */
    override fun invoke(scope: Any, composer: Any, changed: Any): Any {
        return when (kind) {
            0 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                // Output is emitted only when this test fails. If the masked bits of changed equal
                // 0x10 and F() returns true, S() runs instead and no text is emitted this time.
                // The same test guards every ButtonScope branch.
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Kinds 0, 3, 5, 12, 15, 16, 19 and 22 all show this same app cancel string.
                    // Changing the resource changes all eight buttons.
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                // Unit is returned whichever path was taken. Callers get nothing back to tell a
                // skipped pass from a rendered one.
                Unit
            }
            1 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.dont_save)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            2 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // This reads the platform's cancel string, not the app's R.string.cancel used
                    // by the other cancel kinds. Its wording and translations can differ from
                    // theirs.
                    val string = context.getString(android.R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            3 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            4 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // This is the platform OK string, not an app resource.
                    val string = context.getString(android.R.string.ok)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            5 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            6 -> {
                // Unlike the button kinds, this branch has no skip test. The box, column,
                // indicator and text are emitted on every call.
                scope as AnimatedVisibilityScope
                composer as Composer
                changed as Int
                val fill = androidx.compose.foundation.layout.c_2.c
                val colorSchemeLocal = androidx.compose.material3.v2.a
                val composerImpl = composer as q_2
                // Fills the available space with the color scheme's p color at 0.8 alpha. That is
                // 80 percent opaque, so 20 percent of whatever lies beneath still shows through.
                val background = androidx.compose.foundation.n.f(
                    fill,
                    Color2.withAlpha(
                        (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).p, 0.8f
                    ),
                    BasicShapes.rectangle
                )

                // Outer box node
                val boxPolicy = BoxLayout.measurePolicy(androidx.compose.ui.b_2.e, false)
                // The key hash and locals are read before the box node is started. They are
                // applied to that node below, and the column repeats the same capture for itself.
                val boxKeyHash = composerImpl.P
                val boxLocals = composerImpl.n()
                val boxModifier = androidx.compose.ui.a_2.c(composer, background)
                // The node hooks fetched here are reused for the inner column. Both nodes are
                // therefore built with the same create and setter hooks.
                val createNode = NodeHooks.create
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(createNode)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = NodeHooks.setMeasurePolicy
                androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = NodeHooks.setLocalMap
                androidx.compose.runtime.d_2.P(composer, boxLocals, setLocalMap)
                val setKeyHash = NodeHooks.setCompositeKeyHash
                // The key hash is written only when O is set or when the stored value differs from
                // boxKeyHash. An unchanged hash on a later pass skips the write.
                if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                    androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                val setModifier = NodeHooks.setModifier
                androidx.compose.runtime.d_2.P(composer, boxModifier, setModifier)

                // Inner column node holding the indicator and the loading text
                val columnPolicy = ColumnLayout.measurePolicy(
                    Spacing.spacedBy(12), androidx.compose.ui.b_2.n, composer, 54
                )
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnModifier = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.o_2.a)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(createNode)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, columnLocals, setLocalMap)
                if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                    androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)

                // This is emitted before the text, so within the column it sits above the loading
                // message.
                ba_2.c(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                val string = context.getString(R.string.loading_data_please_wait)

                val typography = eg_2.a
                val textStyle = (composerImpl.l(typography) as dg_2).k
                // Unlike the button labels, this text takes an explicit color, the scheme's q, and
                // the typography's k style. All other labels pass 0L and null for these and keep
                // the defaults.
                bf_2.b(
                    string, null, (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).q, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                    composer, 0, 0, 65530
                )
                // There are two r(true) calls, one for each c0() block above: the column first,
                // then the box. Adding or removing a nested node needs a matching change here.
                composerImpl.r(true)
                composerImpl.r(true)
                Unit
            }
            7 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Kinds 8 and 10 both show select_all_current_list, and kinds 13 and 21 both
                    // show delete. Editing one of those resources affects both kinds.
                    val string = context.getString(R.string.cancel_selection)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            8 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.select_all_current_list)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            9 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.clear_selection)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            10 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.select_all_current_list)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            11 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.clear_all)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            12 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            13 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.delete)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            14 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.go_clear)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            15 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            16 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            17 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.clear)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            18 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // The order here sets the layout: the delete icon, then a 6-unit spacer, then
                    // the text. The icon comes before the label in reading order.
                    v6_2.b(DeleteIcon.getDeleteIcon(), null, null, 0L, composer, 48, 12)
                    SpacerLayout.spacer(
                        composer,
                        androidx.compose.foundation.layout.c_2.s(androidx.compose.ui.o_2.a, 6)
                    )

                    val string = context.getString(R.string.delete_current_character_card)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            19 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            20 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.create)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            21 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.delete)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            22 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val string = context.getString(R.string.cancel)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            23 -> {
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val icon = ChatIcons.getFileIcon()
                    val modifier = androidx.compose.ui.o_2.a
                    // The icon is sized 18 and followed by a 4-unit spacer before the label. The
                    // else branch uses the same 18 and 4 for its icon, so the two file-related
                    // buttons line up.
                    v6_2.b(
                        icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 18), 0L,
                        composer, 432, 8
                    )

                    SpacerLayout.spacer(
                        composer,
                        androidx.compose.foundation.layout.c_2.s(modifier, 4)
                    )

                    val string = context.getString(R.string.select_font_file)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
            else -> {
                // This is reached for every kind not matched above, not only 24. A mistyped kind
                // silently shows the clear-font label instead of failing.
                scope as ButtonScope
                composer as Composer
                changed as Int
                if ((changed and 0x11) == 0x10 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val icon = ClearFontIcon.getClearFontIcon()
                    val modifier = androidx.compose.ui.o_2.a
                    v6_2.b(
                        icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 18), 0L,
                        composer, 432, 8
                    )

                    SpacerLayout.spacer(
                        composer,
                        androidx.compose.foundation.layout.c_2.s(modifier, 4)
                    )

                    val string = context.getString(R.string.clear_font)

                    bf_2.b(
                        string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                Unit
            }
        } as Any
    }
}
