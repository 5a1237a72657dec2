/*
 * Draws one piece of chat panel content per instance, with kind choosing the content and value
 * feeding it. invoke casts its two arguments, then tests the low two bits of the change flag
 * together with F(); on that skip path it calls S() and draws nothing. Kinds 0 to 3 draw a single
 * formatted text, and kind 4 draws a column with a confirmation and a warning. Kind 5 draws a box
 * with value as digits, and kind 6 and every other kind draw an icon-and-label row whose colours
 * depend on value. The layout kinds share one fixed sequence of composer calls, and each Y key is
 * paired with an r(false).
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import app.core2.SettingsIconKt
import app.support.PluginIconKt
import callbacks.BinaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import graphics.Colors
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.RowPolicies
import node.NodeOps
import resources.StringResources
import text.StyleSpec

/**
 * Composable content for the chat panel. [kind] selects what is drawn; [value] is the number
 * formatted into the text, or the selected tab index for the tab rows.
 */
class ChatPanelContentLambda(@JvmField val value: Int, @JvmField val kind: Int) : BinaryFunction {
    /**
     * Every branch returns Unit. Both arguments are cast without checks, so a composer that is not
     * an m, or a change flag that is not an Int, throws ClassCastException before anything is
     * drawn.
     */
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any {
        when (kind) {
            0 -> {
                val composer = rawComposer as m
                val changed = rawChanged as Int
                // Drawing is skipped only when changed and 3 equals 2 and F() also returns true.
                // For example, changed = 6 gives 6 and 3 = 2, so F() is consulted, while changed =
                // 5 gives 1 and the content is drawn without calling F(). Every branch opens with
                // this same test.
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    // Value is the only format argument, and every slot after the text is null,
                    // zero or false. The trailing 131070 differs from the 65530 and 65534 passed
                    // where a colour or style is supplied.
                    bf_2.b(
                        StringResources.formattedStringResource(
                            R.string.context_window,
                            arrayOf<Any>(value),
                            composer
                        ), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }

            // Kinds 1 and 2 repeat kind 0 exactly and change only the string resource, so a change
            // to this text call has to be made in all three.
            1 -> {
                val composer = rawComposer as m
                val changed = rawChanged as Int
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    bf_2.b(
                        StringResources.formattedStringResource(
                            R.string.input_tokens,
                            arrayOf<Any>(value),
                            composer
                        ), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }

            2 -> {
                val composer = rawComposer as m
                val changed = rawChanged as Int
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    bf_2.b(
                        StringResources.formattedStringResource(
                            R.string.output_tokens,
                            arrayOf<Any>(value),
                            composer
                        ), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }

            // Unlike kinds 0 to 2, this text carries both an explicit colour and a derived style.
            3 -> {
                val composer = rawComposer as m
                val changed = rawChanged as Int
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    val text = StringResources.formattedStringResource(
                        R.string.total_tokens,
                        arrayOf<Any>(value),
                        composer
                    )
                    val typographyLocal = eg_2.a
                    val composerImpl = composer as q_2
                    // Copies typography field k and puts f0.N0 into the fourth argument slot;
                    // every other slot is passed as zero or null.
                    val style = StyleSpec.copyWith(
                        composerImpl.l(typographyLocal).k, 0L, 0L, f0.N0, null,
                        null, 0L, null, 0L, null, null, 16777211
                    )
                    // The colour is field a of l(v2.a), and the style is the copy made above.
                    bf_2.b(
                        text, null, composerImpl.l(v2.a).a,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530
                    )
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }

            // Kind 4 builds a column node and draws two texts inside it: the confirmation with
            // value formatted in, then the warning.
            4 -> {
                val composer = rawComposer as m
                val changed = rawChanged as Int
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    // Children are spaced 8 apart and aligned by b_2.m; the trailing 6 is passed
                    // unchanged to columnPolicy.
                    val columnPolicy = ColumnPolicies.columnPolicy(
                        Arrangements.spacedBy(8f),
                        b_2.m,
                        composer,
                        6
                    )
                    // P and n() are captured before c0() and applied after the node calls below.
                    // The later hash comparison checks O() against this captured P, and the
                    // modifier is o_2.a passed through a_2.c.
                    val composerImpl = composer as q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(
                        composer,
                        o_2.a
                    )
                    // Emit the layout node, then apply its measure policy, locals, key hash and modifier.
                    val block = NodeOps.nodeFactory
                    composerImpl.c0()
                    // O chooses between the two node calls. When it is true, m(block) receives the
                    // node factory; otherwise l0() runs and the factory goes unused.
                    if (composerImpl.O) {
                        composerImpl.m(block)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, columnPolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOps.setLocalMap)
                    val block1 = NodeOps.setCompositeKeyHash
                    // The hash setter runs when O is true or when O() no longer equals the
                    // captured P, so a repeat pass with an unchanged hash skips the call. Kinds 5,
                    // 6 and the default branch repeat this block unchanged.
                    if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(
                            compositeKeyHash,
                            composerImpl,
                            compositeKeyHash,
                            block1
                        )
                    }
                    d_2.P(composer, modifier, NodeOps.setModifier)

                    // Both texts are composed after the modifier is set and before r(true), so
                    // they sit inside this column's call bracket.
                    val confirmation = StringResources.formattedStringResource(
                        R.string.memory_delete_confirmation,
                        arrayOf<Any>(value),
                        composer
                    )
                    val typographyLocal = eg_2.a
                    bf_2.b(
                        confirmation, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composerImpl.l(typographyLocal).j, composer, 0, 0, 65534
                    )
                    // The warning takes no format argument, so value changes only the confirmation
                    // line.
                    val warning = StringResources.stringResource(
                        R.string.memory_delete_warning,
                        composer
                    )
                    // The confirmation uses typography field j with no colour passed, while the
                    // warning uses field k coloured by field w.
                    val warningStyle = composerImpl.l(typographyLocal).k
                    bf_2.b(
                        warning, null, composerImpl.l(v2.a).w,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        warningStyle, composer, 0, 0, 65530
                    )
                    // This single r(true) ends the bracket opened by c0(); each layout branch ends
                    // with exactly one.
                    composerImpl.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }

            // Kind 5 shows value as plain digits inside a box and picks the colour by sign.
            5 -> {
                val composer = rawComposer as m
                val changed = rawChanged as Int
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    // Content alignment comes from b_2.e, and false is the second policy argument.
                    val boxPolicy = BoxPolicies.boxPolicy(b_2.e, false)
                    val composerImpl = composer as q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(
                        composer,
                        o_2.a
                    )
                    val block = NodeOps.nodeFactory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(block)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, boxPolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOps.setLocalMap)
                    val block1 = NodeOps.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(
                            compositeKeyHash,
                            composerImpl,
                            compositeKeyHash,
                            block1
                        )
                    }
                    d_2.P(composer, modifier, NodeOps.setModifier)
                    // toString gives bare digits with a leading minus for negatives, so -3 becomes
                    // "-3"; no string resource or grouping is applied.
                    val text = value.toString()
                    val typographyLocal = eg_2.a
                    val style = composerImpl.l(typographyLocal).o
                    val fontWeight = f0.Z
                    val color: Long
                    // Only strictly positive values take field a, while zero and negatives take
                    // field s. So 0 and -2 share a colour and 1 differs, and each path passes its
                    // own key to Y before reading the colour.
                    if (value > 0) {
                        composerImpl.Y(-705984833)
                        color = composerImpl.l(v2.a).a
                    } else {
                        composerImpl.Y(-705983576)
                        color = composerImpl.l(v2.a).s
                    }
                    // This one r(false) after the if/else follows whichever Y ran. Kind 6 and the
                    // default branch instead call r(false) inside each branch.
                    composerImpl.r(false)
                    // f0.Z goes into the sixth slot, and 196608 is passed where the other text
                    // calls pass 0.
                    bf_2.b(
                        text, null, color, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 196608, 0, 65498
                    )
                    composerImpl.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }

            // Kind 6 draws the first of two icon-and-label rows. This row is highlighted when
            // value is 0, and the default branch's row is highlighted when value is 1.
            6 -> {
                val composer = rawComposer as m
                val changed = rawChanged as Int
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    // The row modifier starts from c_2.c and adds a_2.p with 8f. Arrangement and
                    // b_2.k alignment then go to rowPolicy with 54.
                    val modifier = androidx.compose.foundation.layout.a_2.p(
                        c_2.c,
                        8f, 0.0f, 2
                    )
                    val rowPolicy = RowPolicies.rowPolicy(
                        Arrangements.rowArrangement, b_2.k,
                        composer,
                        54
                    )
                    val composerImpl = composer as q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    // Here a_2.c receives the padded modifier, not the bare o_2.a used in kinds 4
                    // and 5.
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val block = NodeOps.nodeFactory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(block)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOps.setLocalMap)
                    val block1 = NodeOps.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(
                            compositeKeyHash,
                            composerImpl,
                            compositeKeyHash,
                            block1
                        )
                    }
                    d_2.P(composer, materialized, NodeOps.setModifier)

                    val icon = PluginIconKt.getPluginIcon()
                    val modifierCompanion = o_2.a
                    // The icon is sized with c_2.o and 14f from the bare o_2.a, independent of the
                    // row modifier.
                    val iconModifier = c_2.o(modifierCompanion, 14f)
                    val tint: Long
                    // Value 0 gives field a, and any other value gives field s at 0.7 alpha, so
                    // value 1 and value 5 both dim the icon.
                    if (value == 0) {
                        composerImpl.Y(268909561)
                        tint = composerImpl.l(v2.a).a
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(268914286)
                        tint = Colors.withAlpha(composerImpl.l(v2.a).s, 0.7f)
                        composerImpl.r(false)
                    }
                    // No content description is passed; 432 and 0 are passed unchanged.
                    v6_2.b(icon, null, iconModifier, tint, composer, 432, 0)

                    // BrainHelpers builds the label from o_2.a, the number 4 and the string
                    // resource, with the composer passed twice.
                    val label = BrainHelpers.spacedStringResource(
                        modifierCompanion,
                        4, composer,
                        R.string.mcp_plugin_details, composer
                    )
                    val typographyLocal = eg_2.a
                    val style = composerImpl.l(typographyLocal).o
                    val color: Long
                    // The label colour repeats the icon test, so for any value the icon and text
                    // get the same colour.
                    if (value == 0) {
                        composerImpl.Y(268931193)
                        color = composerImpl.l(v2.a).a
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(268935918)
                        color = Colors.withAlpha(composerImpl.l(v2.a).s, 0.7f)
                        composerImpl.r(false)
                    }
                    bf_2.b(
                        label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 0, 0, 65530
                    )
                    // The icon and label both lie inside the row bracket that ends here.
                    composerImpl.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }

            else -> {
                // Every kind outside 0 to 6, negatives included, lands here and draws the settings
                // row. With value 1 this row is highlighted and kind 6's row is dim, value 0
                // reverses that, and value 2 dims both.
                val composer = rawComposer as m
                val changed = rawChanged as Int
                if ((changed and 3) != 2 || !(composer as q_2).F()) {
                    val modifier = androidx.compose.foundation.layout.a_2.p(
                        c_2.c,
                        8f, 0.0f, 2
                    )
                    val rowPolicy = RowPolicies.rowPolicy(
                        Arrangements.rowArrangement, b_2.k,
                        composer,
                        54
                    )
                    val composerImpl = composer as q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val block = NodeOps.nodeFactory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(block)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOps.setLocalMap)
                    val block1 = NodeOps.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(
                            compositeKeyHash,
                            composerImpl,
                            compositeKeyHash,
                            block1
                        )
                    }
                    d_2.P(composer, materialized, NodeOps.setModifier)

                    // Row setup matches kind 6; only the icon, label resource, Y keys and
                    // highlight test differ.
                    val icon = SettingsIconKt.getSettingsIcon()
                    val modifierCompanion = o_2.a
                    val iconModifier = c_2.o(modifierCompanion, 14f)
                    val tint: Long
                    // Only value 1 gives field a; value 0 or 2 gives field s at 0.7 alpha.
                    if (value == 1) {
                        composerImpl.Y(872596386)
                        tint = composerImpl.l(v2.a).a
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(872601111)
                        tint = Colors.withAlpha(composerImpl.l(v2.a).s, 0.7f)
                        composerImpl.r(false)
                    }
                    v6_2.b(icon, null, iconModifier, tint, composer, 432, 0)

                    val label = BrainHelpers.spacedStringResource(
                        modifierCompanion,
                        4, composer,
                        R.string.mcp_config_settings, composer
                    )
                    val typographyLocal = eg_2.a
                    val style = composerImpl.l(typographyLocal).o
                    val color: Long
                    // Mirrors the tint test so the label colour always matches the icon.
                    if (value == 1) {
                        composerImpl.Y(872618050)
                        color = composerImpl.l(v2.a).a
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(872622775)
                        color = Colors.withAlpha(composerImpl.l(v2.a).s, 0.7f)
                        composerImpl.r(false)
                    }
                    bf_2.b(
                        label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 0, 0, 65530
                    )
                    // Ends the settings row after both its icon and label are composed.
                    composerImpl.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }
        }
    }
}
