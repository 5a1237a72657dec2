/*
 * Renders one small piece of UI chosen by an integer kind, with a single nullable label as its
 * content. invoke casts its two arguments to a Composer and an Int of flags. A when on kind then
 * does one of three things: it delegates to a named screen or dialog composable, it passes text to
 * bf_2.b or an icon to v6_2.b, or it builds a row or column node by hand. Kind 2 wraps a second
 * instance of kind 3 inside ThemeComposables.AppTheme, so those two kinds work as a pair. The only
 * state is the label and kind fixed at construction.
 */
package app.screens

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.s_2

import app.support.TerminalScreens
import app.support.CloseIcons2

import com.cylaria.R
import com.cylaria.api.chat.brain.LayoutStrings
import com.cylaria.ui.error.CrashReportViews
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import com.cylaria.ui.features.chat.components.part.PartViews
import com.cylaria.ui.features.packages.components.dialogs.ImportExportDialogsKt
import com.cylaria.ui.features.packages.dialogs.PackageDialogComposables
import com.cylaria.ui.theme.ThemeComposables

import composition.LambdaFactory

import node.NodeSetters

import callbacks.BinaryFunction

import resources.ResourceStrings

import styles.TextAppearance

import alignment.TextAlignment

import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies

/**
 * Both fields are read-only vals that invoke reads on every call, so one instance always takes the
 * same branch of the when.
 */
class ContentLambda(
    @JvmField val label: String?,
    @JvmField val kind: Int,
) : BinaryFunction {

    /**
     * Accepts and discards the middle Int, so ContentLambda("a", 7, 12) behaves exactly like
     * ContentLambda("a", 12).
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        label: String?,
        ignored: Int,
        kind: Int,
    ) : this(label, kind)

    /**
     * Returns Unit on every path. A composer that is not a Composer, or flags that are not an Int,
     * make the casts below throw. Branches that use q_2 members also cast the composer to q_2.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val underlying = composer as Composer
        val changedFlags = flags as Int
        // startAlignment is used by kinds 18 and 19. modifierCompanion is used by kinds 14, 17, 18
        // and 19. Both are read once here for whichever branch runs.
        val startAlignment = b_2.m
        val modifierCompanion = o_2.a
        when (kind) {
            0 -> {
                // When the low two bits of flags equal 2 and F() on the composer returns true, S()
                // is called and nothing is emitted. The same guard opens every branch except the
                // ones that delegate directly with d_2.T(1).
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                val typographyLocal = eg_2.a
                val composerImpl = underlying as q_2
                // Builds the text style by copying TextAppearance with typography field k and the
                // font value s_2.d. The color comes from t2_2.q and the alignment is
                // TextAlignment(5).
                val style = TextAppearance.copy(
                    (composerImpl.l(typographyLocal) as dg_2).k, 0L, 0L, null, null, s_2.d, 0L, null, 0L, null, null,
                    16777183,
                )
                val color = (composerImpl.l(v2.a) as t2_2).q
                val textAlign = TextAlignment(5)
                bf_2.b(
                    label, null, color, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, style,
                    underlying, 0, 0, 65018,
                )
            }
            // Delegating branches forward label and d_2.T(1) to the callee and run no skip check
            // of their own.
            1 -> TerminalScreens.Content(label, underlying, d_2.T(1))
            2 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                // Wraps a new ContentLambda(label, 3) with LambdaFactory.remember under a fixed
                // key and hands it to AppTheme. The content under the theme is therefore the kind
                // 3 branch: CrashReportScreen for the same label.
                ThemeComposables.AppTheme(
                    LambdaFactory.remember(1130817281, underlying, ContentLambda(label, 3)),
                    underlying,
                    6,
                )
            }
            3 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                // Kind 3 passes 0 as the last argument. Kind 4 below shows the same screen
                // directly, passing d_2.T(1), with no guard and no theme wrapper.
                CrashReportViews.CrashReportScreen(label, underlying, 0)
            }
            4 -> CrashReportViews.CrashReportScreen(label, underlying, d_2.T(1))
            // These eleven kinds share one branch that passes only the label and the composer to
            // bf_2.b. Every other argument is left at its zero or null value.
            5, 6, 7, 9, 11, 13, 20, 21, 22, 27, 28 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                bf_2.b(
                    label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    underlying, 0, 0, 131070,
                )
            }
            8 -> GenUiRenderer2.TextSection(label, underlying, d_2.T(1))
            10 -> GenUiRenderer2.TextCaption(label, underlying, d_2.T(1))
            12 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                val modifier = o_2.a
                val weight = 1.0f
                // The row modifier applies c_2.e with 1.0 to the companion, then a_2.o with 10 and
                // 8. The children below start from the plain companion instead.
                val rowModifier = androidx.compose.foundation.layout.a_2.o(c_2.e(modifier, 1.0f), 10f, 8f)
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowArrangement, b_2.k, underlying, 48)
                val composerImpl = underlying as q_2
                // P is read before the node is opened so the key hash check further down can
                // compare it with O() afterwards.
                val currentGroup = composerImpl.P
                val localMap = composerImpl.n()
                val mergedModifier = androidx.compose.ui.a_2.c(underlying, rowModifier)
                val nodeFactory = NodeSetters.nodeFactory
                // Opens the node. When O is true, m builds a node from nodeFactory; otherwise l0
                // is called. Every child emitted until r(true) belongs to this sequence, so these
                // calls must stay paired and in this order.
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                // The measure policy, local map, optional key hash and merged modifier are all set
                // before any child is emitted.
                d_2.P(underlying, rowPolicy, NodeSetters.measurePolicySetter)
                d_2.P(underlying, localMap, NodeSetters.localMapSetter)
                val keyHashSetter = NodeSetters.keyHashSetter
                // The key hash is written only when O is true or when O() no longer equals the P
                // value read before opening.
                if (composerImpl.O || composerImpl.O() != currentGroup) {
                    androidx.browser.trusted.a_2.u(currentGroup, composerImpl, currentGroup, keyHashSetter)
                }
                d_2.P(underlying, mergedModifier, NodeSetters.modifierSetter)
                val typographyLocal = eg_2.a
                val chevronStyle = (composerImpl.l(typographyLocal) as dg_2).j
                val colorLocal = v2.a
                val chevronColor = (composerImpl.l(colorLocal) as t2_2).a
                // The first child is a fixed chevron character. It gets end padding of 4 through
                // a_2.r, its color from t2_2.a and its style from typography j.
                bf_2.b(
                    "›", androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 4f, 0.0f, 11), chevronColor,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, chevronStyle, underlying, 54, 0,
                    65528,
                )
                val loadingStyle = (composerImpl.l(typographyLocal) as dg_2).k
                val loadingColor = (composerImpl.l(colorLocal) as t2_2).i
                // A weight must be above zero and is capped at Float.MAX_VALUE. The constant 1.0
                // passes unchanged, so LayoutWeightElement(1.0f, true) gives the label the
                // remaining space in the row after the chevron.
                if (!(weight > 0.0)) {
                    val message = "invalid weight $weight; must be greater than zero"
                    throw IllegalArgumentException(message.toString())
                }
                val element = LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                bf_2.b(
                    label, element, loadingColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    loadingStyle, underlying, 0, 0, 65528,
                )
                // r(true) ends the sequence begun at c0. Kinds 18 and 19 end their nodes the same
                // way.
                composerImpl.r(true)
            }
            14 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                // The icon's content description is unload_skill formatted with label as its only
                // argument. Its tint comes from t2_2.b, and its modifier is c_2.o applied with 14.
                val icon = CloseIcons2.icon()
                val contentDescription = ResourceStrings.getFormattedString(
                    R.string.unload_skill,
                    arrayOf<Any?>(label),
                    underlying,
                )
                val colorLocal = v2.a
                val tint = ((underlying as q_2).l(colorLocal) as t2_2).b
                v6_2.b(icon, contentDescription, c_2.o(modifierCompanion, 14f), tint, underlying, 384, 0)
            }
            15 -> PartViews.PartLabel(label, underlying, d_2.T(1))
            16 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                // This is the only branch that replaces a null label, using an empty string,
                // before passing it on.
                bf_2.b(
                    label ?: "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    underlying, 0, 0, 131070,
                )
            }
            17 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                val typographyLocal = eg_2.a
                val style = ((underlying as q_2).l(typographyLocal) as dg_2).k
                // Padding of 12 and 6 goes through a_2.o on the companion. Style k is the only
                // other setting.
                val paddedModifier = androidx.compose.foundation.layout.a_2.o(modifierCompanion, 12f, 6f)
                bf_2.b(
                    label, paddedModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    underlying, 48, 0, 65532,
                )
            }
            18 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.columnArrangement, startAlignment, underlying, 0)
                val composerImpl = underlying as q_2
                val currentGroup = composerImpl.P
                val localMap = composerImpl.n()
                val mergedModifier = androidx.compose.ui.a_2.c(underlying, modifierCompanion)
                val nodeFactory = NodeSetters.nodeFactory
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(underlying, columnPolicy, NodeSetters.measurePolicySetter)
                d_2.P(underlying, localMap, NodeSetters.localMapSetter)
                val keyHashSetter = NodeSetters.keyHashSetter
                if (composerImpl.O || composerImpl.O() != currentGroup) {
                    androidx.browser.trusted.a_2.u(currentGroup, composerImpl, currentGroup, keyHashSetter)
                }
                d_2.P(underlying, mergedModifier, NodeSetters.modifierSetter)
                // Joins the resource text and the label with a colon and a space. For label notes,
                // this yields the folder label text followed by ": notes".
                val folderText = "${ResourceStrings.getString(R.string.memory_folder_label, underlying)}: $label"
                val typographyLocal = eg_2.a
                bf_2.b(
                    folderText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((underlying as q_2).l(typographyLocal) as dg_2).l, underlying, 0, 0, 65534,
                )
                composerImpl.r(true)
            }
            19 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.columnArrangement, startAlignment, underlying, 0)
                val composerImpl = underlying as q_2
                val currentGroup = composerImpl.P
                val localMap = composerImpl.n()
                val mergedModifier = androidx.compose.ui.a_2.c(underlying, modifierCompanion)
                val nodeFactory = NodeSetters.nodeFactory
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(underlying, columnPolicy, NodeSetters.measurePolicySetter)
                d_2.P(underlying, localMap, NodeSetters.localMapSetter)
                val keyHashSetter = NodeSetters.keyHashSetter
                if (composerImpl.O || composerImpl.O() != currentGroup) {
                    androidx.browser.trusted.a_2.u(currentGroup, composerImpl, currentGroup, keyHashSetter)
                }
                d_2.P(underlying, mergedModifier, NodeSetters.modifierSetter)
                // Emits three texts in order inside the column: the confirm message in style k,
                // then the folder line, then a warning in style l. The warning's color comes from
                // t2_2.w. The last two texts are both built by LayoutStrings.spacedString with a
                // spacing of 8.
                val message = ResourceStrings.getString(R.string.memory_confirm_delete_folder_message, underlying)
                val typographyLocal = eg_2.a
                bf_2.b(
                    message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.l(typographyLocal) as dg_2).k, underlying, 0, 0, 65534,
                )
                val spacing = 8f
                // Uses the same folder line shape as kind 18, with the label after a colon. Here
                // the resource text comes from spacedString instead of getString.
                bf_2.b(
                    "${LayoutStrings.spacedString(modifierCompanion, spacing, underlying, R.string.memory_folder_label, underlying)}: $label",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.l(typographyLocal) as dg_2).l, underlying, 0, 0, 65534,
                )
                val warning = LayoutStrings.spacedString(
                    modifierCompanion, spacing, underlying, R.string.memory_delete_folder_warning, underlying,
                )
                val warningStyle = (composerImpl.l(typographyLocal) as dg_2).l
                bf_2.b(
                    warning, null, (composerImpl.l(v2.a) as t2_2).w, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, warningStyle, underlying, 0, 0, 65530,
                )
                composerImpl.r(true)
            }
            23 -> ImportExportDialogsKt.ImportPreview(label, underlying, d_2.T(1))
            24 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                // Passes the label unchanged, with 1 and 3072 where the shared text branch passes
                // 0 and 0.
                bf_2.b(
                    label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                    underlying, 0, 3072, 122878,
                )
            }
            25 -> PackageDialogComposables.PackageDialog(label, underlying, d_2.T(1))
            26 -> {
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                // The shown text is pkg_delete_warning formatted with label as its single
                // argument.
                bf_2.b(
                    ResourceStrings.getFormattedString(R.string.pkg_delete_warning, arrayOf<Any?>(label), underlying),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, underlying, 0, 0,
                    131070,
                )
            }
            else -> {
                // Reached only for a kind below 0 or above 28, because every value from 0 to 28
                // has its own case. For example, label Alpha renders as "Enter Alpha".
                if ((changedFlags and 3) == 2) {
                    val skipping = underlying as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                bf_2.b(
                    "Enter $label", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    underlying, 0, 0, 131070,
                )
            }
        }

        // Every path without an early return falls through to here, so invoke yields Unit whether
        // it emitted, delegated or did nothing.
        return Unit
    }
}
