/*
 * Draws one of twenty-nine Compose fragments, or a fallback text field, picking it by the index
 * fixed at construction each time invoke runs. Every fragment reads the one shared state holder
 * and casts state.value to the type that fragment expects: Boolean, String?, Set, a List of
 * VirtualKey?, or a PackageTab. The index therefore has to match what the holder really contains,
 * or the cast throws while drawing. Click and change handlers are built from action classes bound
 * to state or context. They are handed to i0 when O() returns the l_2.a marker, and some are also
 * rebuilt when g(state), e(keyIndex) or i(context) returns true. Every method starts with the same
 * early-exit check on changed and then returns Unit.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.material3.bf_2
import androidx.compose.material3.ce_2
import androidx.compose.material3.e9_2
import androidx.compose.material3.nd_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.g2
import androidx.compose.runtime.z2_2
import app.support.cg_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.ClipboardAuthAction
import com.cylaria.auth.StateClickAction
import com.cylaria.auth.TextStateUpdater
import com.cylaria.terminal.utils.VirtualKey
import com.cylaria.ui.features.about.screens.AboutScreenContent
import com.cylaria.ui.features.chat.components.CallbackLambda
import com.cylaria.ui.features.chat.components.FlagSetterAction
import com.cylaria.ui.features.chat.components.part.ChatPartCallback
import com.cylaria.ui.features.chat.screens.ScreenToggleAction
import com.cylaria.ui.features.chat.webview.workspace.ButtonLabelRenderer
import com.cylaria.ui.features.packages.screens.PackageStateResetAction
import com.cylaria.ui.features.packages.screens.SkillScreenContent
import com.cylaria.ui.features.settings.screens.FlagResetAction
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.screens.SettingsTextContent
import com.cylaria.ui.features.settings.screens.StateValueSetter
import com.cylaria.ui.features.settings.screens.StateResetAction
import com.cylaria.ui.features.packages.screens.filters.PackageFilter as PackageTab

/** Composable content lambdas for several screens, chosen by [index]. */
class ScreenContentLambda(
    @JvmField val context: Context,
    @JvmField val state: androidx.compose.runtime.f1_2,
    @JvmField val index: Int,
) : qi.n {

    /**
     * Takes state first and context second, then delegates to the primary constructor with the
     * order swapped, so either order builds the same object with the same index.
     */
    constructor(state: androidx.compose.runtime.f1_2, context: Context, index: Int) : this(context, state, index)

    /**
     * Used for index 13. Draws an x_2.u button whose click handler is FlagSetterAction(state, 8)
     * and whose content is CallbackLambda(context, 1), wrapped by q0.c_2.c under a fixed key.
     */
    private fun renderActionButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        // Early exit used by every method here: only when the low two bits of changed equal 2 and
        // F() returns true does the method call S() and return Unit without drawing. For example,
        // changed = 6 gives 6 and 3 = 2, so F() is consulted; changed = 7 gives 3, so drawing
        // always goes ahead.
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        var onClick = composerImpl.O()
        // The object returned by O() becomes the click handler unless it is the l_2.a marker. Only
        // in that case is a new FlagSetterAction over state built and passed to i0. Nothing here
        // checks whether state itself has changed, so the handler is built against the holder
        // present on the first pass.
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = FlagSetterAction(state, 8); composerImpl.i0(onClick) }
        // The composer is passed positionally after the content lambda. The three trailing
        // integers are fixed flags handed on unchanged, so adding or removing an argument means
        // these values must be rechecked.
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, q0.c_2.c(-1861052850, composerImpl, CallbackLambda(context, 1)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 14. Shows the invalid package name message only while state.value is true; a
     * null or non-Boolean value makes the cast throw.
     */
    private fun renderInvalidPackageError(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        // Each branch opens Y with its own key and closes it with r(false), so the call structure
        // matches whichever branch runs. The false branch opens and closes with nothing drawn in
        // between.
        if (state.value as Boolean) {
            val composerImpl = (composer as androidx.compose.runtime.q_2)
            composerImpl.Y(583042107)
            // The text is resolved through context.getString on every pass. The zeros and nulls
            // after it are left at their defaults, and 131070 is passed as the final flag value.
            bf_2.b(context.getString(R.string.export_invalid_package_name_format), null, 0L,0L,null,null,null,0L,null,null,0L,0,false,0,0,null,null,composerImpl,0,0,131070)
            composerImpl.r(false)
        } else { val composerImpl = (composer as androidx.compose.runtime.q_2); composerImpl.Y(583168959); composerImpl.r(false) }
        return Unit
    }

    /**
     * Used for index 15. Follows the same pattern as the package name check but with its own pair
     * of Y keys and the invalid version message, again requiring a Boolean in state.
     */
    private fun renderInvalidVersionError(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        if (state.value as Boolean) {
            val composerImpl = (composer as androidx.compose.runtime.q_2)
            composerImpl.Y(1008697096)
            bf_2.b(context.getString(R.string.export_invalid_version_format), null, 0L,0L,null,null,null,0L,null,null,0L,0,false,0,0,null,null,composerImpl,0,0,131070)
            composerImpl.r(false)
        } else { val composerImpl = (composer as androidx.compose.runtime.q_2); composerImpl.Y(1008819143); composerImpl.r(false) }
        return Unit
    }

    /**
     * Used for index 16. Draws an x_2.u button with click handler ChatPartCallback(state, 12) and
     * content CallbackLambda(context, 23).
     */
    private fun renderSecondaryButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = ChatPartCallback(state, 12); composerImpl.i0(onClick) }
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, q0.c_2.c(-1480593654, composerImpl, CallbackLambda(context, 23)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 17. Draws an x_2.u button with click handler ScreenToggleAction(state, 11)
     * and content CallbackLambda(context, 28).
     */
    private fun renderTertiaryButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = ScreenToggleAction(state, 11); composerImpl.i0(onClick) }
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, q0.c_2.c(-1095964428, composerImpl, CallbackLambda(context, 28)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 18. Draws an x_2.u button with click handler ScreenToggleAction(state, 22)
     * and content ButtonLabelRenderer(context, 3).
     */
    private fun renderWebviewButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = ScreenToggleAction(state, 22); composerImpl.i0(onClick) }
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, q0.c_2.c(-634397984, composerImpl, ButtonLabelRenderer(context, 3)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 19. Draws an x_2.a button only when state.value is non-null; with null,
     * nothing is drawn and no handler is built.
     */
    private fun renderMcpSection(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val mcpState = state
        if (mcpState.value != null) {
            val composerImpl = (composer as androidx.compose.runtime.q_2)
            composerImpl.Y(-492831235)
            val ctx = context
            val contextChanged = composerImpl.i(ctx)
            var onClick = composerImpl.O()
            // The handler is rebuilt when i(ctx) returns true as well as when O() yields the
            // marker, so it follows context changes. ClipboardAuthAction gets both the context and
            // this state holder, with code 1.
            if (contextChanged || onClick === androidx.compose.runtime.l_2.a) { onClick = ClipboardAuthAction(ctx, mcpState, 1); composerImpl.i0(onClick) }
            // The button content is the shared SkillScreenContent.mcpButtonContent value rather
            // than a lambda built here, so no context is captured for the label.
            androidx.compose.material3.x_2.a(onClick as qi.a_2, null, false, null, null, null, null, null, null, SkillScreenContent.mcpButtonContent, composerImpl, 805306368, 510)
            composerImpl.r(false)
        } else { val composerImpl = (composer as androidx.compose.runtime.q_2); composerImpl.Y(-492152769); composerImpl.r(false) }
        return Unit
    }

    /**
     * Used for index 20. Draws two nd_2.a tabs in a row, one for PackageTab.SKILLS and one for
     * PackageTab.MCP, and marks a tab selected by comparing it with state.value.
     */
    private fun renderModeTabs(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val tabState = state
        // The selection is an equality test, so any other value, including null, leaves both tabs
        // unselected.
        val skills = tabState.value == PackageTab.SKILLS
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        val stateChanged = composerImpl.g(tabState)
        var skillsClick = composerImpl.O()
        val empty = androidx.compose.runtime.l_2.a
        // Handlers are rebuilt when g(tabState) returns true as well as on the marker.
        // PackageStateResetAction gets code 25 here and code 26 for the second tab.
        if (stateChanged || skillsClick === empty) { skillsClick = PackageStateResetAction(tabState, 25); composerImpl.i0(skillsClick) }
        val onSkillsClick = skillsClick as qi.a_2
        // Both tabs pass this 48f value through c_2.g on the empty modifier.
        val tabHeight = 48f
        val modifier = androidx.compose.ui.o_2.a
        val ctx = context
        nd_2.a(skills, onSkillsClick, androidx.compose.foundation.layout.c_2.g(modifier, tabHeight), false, 0L, 0L, null, q0.c_2.c(1635020420, composerImpl, AboutScreenContent(ctx, tabState, 4)), composerImpl, 12583296, 120)
        // This is computed after the first tab is drawn but reads the same holder, so both tabs
        // see the same value within one pass.
        val mcp = tabState.value == PackageTab.MCP
        val stateChanged2 = composerImpl.g(tabState)
        var mcpClick = composerImpl.O()
        if (stateChanged2 || mcpClick === empty) { mcpClick = PackageStateResetAction(tabState, 26); composerImpl.i0(mcpClick) }
        // The label is AboutScreenContent(ctx, tabState, 5), while the first tab uses code 4. Both
        // receive the holder, so their labels can read the current value.
        nd_2.a(mcp, mcpClick as qi.a_2, androidx.compose.foundation.layout.c_2.g(modifier, tabHeight), false, 0L, 0L, null, q0.c_2.c(-369074387, composerImpl, AboutScreenContent(ctx, tabState, 5)), composerImpl, 12583296, 120)
        return Unit
    }

    /**
     * Used for index 6. Draws an x_2.q button with click handler StateClickAction(state, 14) and
     * content TerminalButtonContent(context, 14).
     */
    private fun renderTimeRow(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onClick = composerImpl.O()
        // This handler is built inside a Z(5004770) group that r(false) closes before the button
        // is drawn. Several other methods here use the same bracket.
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateClickAction(state, 14); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        androidx.compose.material3.x_2.q(clickAction, null, false, null, null, null, null, null,
            q0.c_2.b(1067794989, composerImpl, TerminalButtonContent(context, 14)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 7. Draws an o9_2.b text field bound to state.value as String?, with edits
     * going to TextStateUpdater(state, 8).
     */
    private fun renderInputField(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        // The value is read before the handler is looked up, so one pass uses one snapshot. A
        // non-String value other than null makes the cast throw.
        val value = state.value as String?
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onValueChange = composerImpl.O()
        if (onValueChange === androidx.compose.runtime.l_2.a) { onValueChange = TextStateUpdater(state, 8); composerImpl.i0(onValueChange) }
        val valueChange = onValueChange as qi.k_2
        composerImpl.r(false)
        val label = q0.c_2.b(-744719185, composerImpl, TerminalTextContent(context, 15))
        // The same d1_2(0, 27) value is built on every pass and passed to the field as its
        // keyboard options argument.
        val keyboardOptions = androidx.compose.foundation.text.d1_2(0, 27)
        val textFieldDefaults = e9_2.a
        val textColor = TerminalColors.textColor
        // e9_2.c receives TerminalColors.textColor in its first two positions and the accent and
        // secondary colours at its 12th and 13th positions; every other slot is left at zero or
        // null.
        o9_2.b(value, valueChange, null, false, false, null, label, null, null, null, null, false, null, keyboardOptions, null,
            false, 0, 0, null, null,
            e9_2.c(textColor, textColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, TerminalColors.accentColor, TerminalColors.secondaryColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            composerImpl, 3072, 2147477500, 4095), composerImpl, 1572912, 196608, 4161468)
        return Unit
    }

    /**
     * Used for index 21. Draws an x_2.u button whose handler is ClipboardAuthAction(ctx, state,
     * 4), rebuilt when i(ctx) returns true.
     */
    private fun renderFirstOptionDialog(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        val ctx = context
        val contextChanged = composerImpl.i(ctx)
        var onClick = composerImpl.O()
        if (contextChanged || onClick === androidx.compose.runtime.l_2.a) { onClick = ClipboardAuthAction(ctx, state, 4); composerImpl.i0(onClick) }
        // The label is the fixed SettingsStrings.firstOptionButtonLabel content, so only the
        // handler depends on this instance.
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, SettingsStrings.firstOptionButtonLabel, composerImpl, 805306368, 510)
        return Unit
    }

    /**
     * Used for index 22. Matches the first option button except that it uses code 5 and
     * SettingsStrings.secondOptionButtonLabel.
     */
    private fun renderSecondOptionDialog(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        val ctx = context
        val contextChanged = composerImpl.i(ctx)
        var onClick = composerImpl.O()
        if (contextChanged || onClick === androidx.compose.runtime.l_2.a) { onClick = ClipboardAuthAction(ctx, state, 5); composerImpl.i0(onClick) }
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, SettingsStrings.secondOptionButtonLabel, composerImpl, 805306368, 510)
        return Unit
    }

    /**
     * Used for index 23. Draws an x_2.u button with click handler FlagResetAction(state, 12) and
     * content ButtonLabelRenderer(context, 12).
     */
    private fun renderWorkspaceButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = FlagResetAction(state, 12); composerImpl.i0(onClick) }
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, q0.c_2.c(-1554675312, composerImpl, ButtonLabelRenderer(context, 12)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 24. Shows the delete confirmation text with the size of the Set held in state
     * filled in; for example, a set of 3 entries passes 3 as the format argument.
     */
    private fun renderDeleteConfirmation(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        // The cast needs a Set; a List or null here throws. The raw composer goes straight to
        // bf_2.b because no group is opened in this method.
        bf_2.b(context.getString(R.string.delete_workspaces_confirmation, (state.value as Set<*>).size), null, 0L,0L,null,null,null,0L,null,null,0L,0,false,0,0,null,null,composer,0,0,131070)
        return Unit
    }

    /**
     * Used for index 25. Draws an x_2.a button with ClipboardAuthAction(ctx, state, 6) as its
     * handler, rebuilt when i(ctx) returns true, and SettingsStrings.dismissButtonLabel as
     * content.
     */
    private fun renderDismissButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        val ctx = context
        val contextChanged = composerImpl.i(ctx)
        var onClick = composerImpl.O()
        if (contextChanged || onClick === androidx.compose.runtime.l_2.a) { onClick = ClipboardAuthAction(ctx, state, 6); composerImpl.i0(onClick) }
        androidx.compose.material3.x_2.a(onClick as qi.a_2, null, false, null, null, null, null, null, null, SettingsStrings.dismissButtonLabel, composerImpl, 805306368, 510)
        return Unit
    }

    /**
     * Used for index 26. Draws an x_2.u button with click handler StateResetAction(state, 3) and
     * content ButtonLabelRenderer(context, 16).
     */
    private fun renderChatButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateResetAction(state, 3); composerImpl.i0(onClick) }
        androidx.compose.material3.x_2.u(onClick as qi.a_2, null, false, null, null, null, null, q0.c_2.c(-2006756580, composerImpl, ButtonLabelRenderer(context, 16)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 27. Shows one of two strings picked by the Boolean in state: true gives
     * currently_generating, false gives describe_character_hint.
     */
    private fun renderHintText(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val generating = state.value as Boolean
        bf_2.b(context.getString(if (generating) R.string.currently_generating else R.string.describe_character_hint), null, 0L,0L,null,null,null,0L,null,null,0L,0,false,0,0,null,null,composer,0,0,131070)
        return Unit
    }

    /**
     * Used for index 28. Shows an icon chosen by the Boolean in state, with a matching content
     * description: true gives the hourglass vector and the generating string, false gives the send
     * vector and the send string.
     */
    private fun renderSendIcon(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        // The holder is read twice, once to pick the vector and again for the description. A
        // change between the two reads could pair one vector with the other description.
        val iconState: z2_2 = state
        var icon: e1.f_2?
        if (iconState.value as Boolean) {
            // Built once and cached in the shared icon field
            icon = cg_2.a
            // The vector is built only when cg_2.a is still null, so later passes, and any other
            // code reading cg_2.a, get the same instance.
            if (icon == null) {
                // The builder is named Filled.HourglassBottom and given 24.0f for each of its four
                // size arguments; the path that follows is drawn in that 24-unit space.
                val builder = e1.e_2("Filled.HourglassBottom", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillTypeDefault = e1.h0.a
                val fill = y0.u0_2(y0.w_2.b)
                // b0.a_2.d starts the path with the first four coordinates, and each following
                // call adds one segment. The segment order defines the shape, so reordering these
                // calls changes the drawing.
                val path = b0.a_2.d(18.0f, 22.0f, -0.01f, -6.0f)
                path.j(14.0f, 12.0f)
                path.k(3.99f, -4.01f)
                path.j(18.0f, 2.0f)
                path.h(6.0f)
                path.u(6.0f)
                path.k(4.0f, 4.0f)
                path.k(-4.0f, 3.99f)
                path.t(22.0f)
                path.h(18.0f)
                path.d()
                path.l(8.0f, 7.5f)
                path.t(4.0f)
                path.i(8.0f)
                path.u(3.5f)
                // BrainHelpers.finishPath appends the last segments from the four values given,
                // and only then is the path added to the builder with the fill.
                BrainHelpers.finishPath(path, -4.0f, 4.0f, 8.0f, 7.5f)
                e1.e_2.a(builder, path.a, fill)
                icon = builder.b()
                // Storing into the field before returning means only the first pass with a null
                // field pays the build cost.
                cg_2.a = icon
            }
        } else {
            // The send vector is cached separately in ac.r_2.a, so the two vectors never overwrite
            // each other's cache.
            icon = ac.r_2.a
            if (icon == null) {
                val builder = e1.e_2("Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillTypeDefault = e1.h0.a
                val fill = y0.u0_2(y0.w_2.b)
                // The nodes are collected into a list of capacity 32; only six are added before
                // b0.a_2.g turns them into the vector.
                val nodes = ArrayList<Any>(32)
                nodes.add(e1.n(2.01f, 21.0f))
                nodes.add(e1.m(23.0f, 12.0f))
                nodes.add(e1.m(2.01f, 3.0f))
                nodes.add(e1.m(2.0f, 10.0f))
                nodes.add(e1.u_2(15.0f, 2.0f))
                nodes.add(e1.u_2(-15.0f, 2.0f))
                // b0.a_2.g receives the node list, e1.j.c, the builder and the fill, and its
                // result is both shown here and cached in ac.r_2.a.
                icon = b0.a_2.g(nodes, e1.j.c, builder, nodes, fill)
                ac.r_2.a = icon
            }
        }
        val generating = iconState.value as Boolean
        // v6_2.b gets the chosen vector and the localized description resolved through context,
        // and 12 is passed as its final flag value.
        v6_2.b(icon, context.getString(if (generating) R.string.generating else R.string.send), null, 0L, composer, 0, 12)
        return Unit
    }

    /**
     * Dispatches on the index given at construction. Indexes 0 to 28 each map to one method, and
     * any other value, including negatives, falls through to renderDefaultContent. For example,
     * index 24 shows the delete confirmation and reads state as a Set.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any = when (index) {
        0 -> renderScreenHeader(composerArg, changedArg)
        1 -> renderApiPanel(composerArg, changedArg)
        2 -> renderSettingsPanel(composerArg, changedArg)
        3 -> renderStatePanel(composerArg, changedArg)
        4 -> renderStateOptions(composerArg, changedArg)
        5 -> renderCheckboxRow(composerArg, changedArg)
        6 -> renderTimeRow(composerArg, changedArg)
        7 -> renderInputField(composerArg, changedArg)
        8 -> renderFontRow(composerArg, changedArg)
        9 -> renderLabelRow(composerArg, changedArg)
        10 -> renderSwitchRow(composerArg, changedArg)
        11 -> renderKeyboardRow(composerArg, changedArg)
        12 -> renderKeyboardHint(composerArg, changedArg)
        13 -> renderActionButton(composerArg, changedArg)
        14 -> renderInvalidPackageError(composerArg, changedArg)
        15 -> renderInvalidVersionError(composerArg, changedArg)
        16 -> renderSecondaryButton(composerArg, changedArg)
        17 -> renderTertiaryButton(composerArg, changedArg)
        18 -> renderWebviewButton(composerArg, changedArg)
        19 -> renderMcpSection(composerArg, changedArg)
        20 -> renderModeTabs(composerArg, changedArg)
        21 -> renderFirstOptionDialog(composerArg, changedArg)
        22 -> renderSecondOptionDialog(composerArg, changedArg)
        23 -> renderWorkspaceButton(composerArg, changedArg)
        24 -> renderDeleteConfirmation(composerArg, changedArg)
        25 -> renderDismissButton(composerArg, changedArg)
        26 -> renderChatButton(composerArg, changedArg)
        27 -> renderHintText(composerArg, changedArg)
        28 -> renderSendIcon(composerArg, changedArg)
        else -> renderDefaultContent(composerArg, changedArg)
    }

    /**
     * Used for index 0. Lays out a text field bound to state as String?, an 8f spacer and a
     * 12-size font path hint in the secondary colour.
     */
    private fun renderScreenHeader(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val modifier = androidx.compose.ui.o_2.a
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        // Column: text field followed by a hint
        composerImpl.Z(-483455358)
        // x.t_2.a builds the measure policy from x.j.c and b_2.m before the node is opened, so the
        // policy exists before it is stored with d_2.P.
        val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composerImpl, 0)
        composerImpl.Z(-1323940314)
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val nodeFactory = o1.j.b
        val skippableContent = m1.z0_2.h(modifier)
        composerImpl.c0()
        // When the O property is true, a new node is made with m(nodeFactory); otherwise l0() is
        // called instead. The matching close is the b2_2.u call at the end of the method.
        if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.l0()
        androidx.compose.runtime.d_2.P(composerImpl, measurePolicy, o1.j.g)
        androidx.compose.runtime.d_2.P(composerImpl, localMap, o1.j.f)
        val setCompositeKeyHash = o1.j.j
        // The key hash is written only when O is true or O() returns something other than the hash
        // P read earlier, which avoids rewriting an unchanged value.
        if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
            androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        // b2_2.q runs the skippable content built from the modifier, using 2058660585 as its group
        // key, before the children are drawn.
        androidx.compose.material3.b2_2.q(0, skippableContent, g2(composerImpl), composerImpl, 2058660585)
        val value = state.value as String?
        val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
        val textFieldDefaults = e9_2.a
        val textColor = TerminalColors.textColor
        val accentColor = TerminalColors.accentColor
        val secondaryColor = TerminalColors.secondaryColor
        // The colour set is built on every pass from the three TerminalColors values, with every
        // other slot left at zero or null.
        val colors: ce_2 = e9_2.c(textColor, textColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, accentColor, secondaryColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            composerImpl, 3072, 2147477500, 4095)
        composerImpl.Z(5004770)
        var onValueChange = composerImpl.O()
        // Edits go through TextStateUpdater(state, 5); renderSettingsPanel uses code 7 and
        // renderFontRow uses code 6 on the same holder type.
        if (onValueChange === androidx.compose.runtime.l_2.a) { onValueChange = TextStateUpdater(state, 5); composerImpl.i0(onValueChange) }
        val valueChange = onValueChange as qi.k_2
        composerImpl.r(false)
        // The label comes from TerminalTextContent(context, 9). The field takes the fill-width
        // modifier and the colour set built above.
        o9_2.b(value, valueChange, fillWidth, false, false, null, q0.c_2.b(2122958381, composerImpl, TerminalTextContent(context, 9)), null, null,
            null, null, false, null, null, null, false, 0, 0, null, null, colors, composerImpl, 1573296, 0, 4194232)
        x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
        bf_2.b(context.getString(R.string.font_path_hint), null, secondaryColor, bc.n1_2.c(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composerImpl, 3456, 0, 131058)
        // Closes the node and groups opened above. The Boolean pattern false, true, false, false
        // is the same in every single-column method here, and renderKeyboardRow also uses it.
        androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
        return Unit
    }

    /**
     * Used for index 1. Draws an x_2.q button with click handler StateClickAction(state, 10) and
     * content TerminalButtonContent(context, 7).
     */
    private fun renderApiPanel(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateClickAction(state, 10); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        androidx.compose.material3.x_2.q(clickAction, null, false, null, null, null, null, null,
            q0.c_2.b(-811335957, composerImpl, TerminalButtonContent(context, 7)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 2. Has the same layout as renderScreenHeader but with its own label, a second
     * content slot and the font name hint.
     */
    private fun renderSettingsPanel(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val modifier = androidx.compose.ui.o_2.a
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(-483455358)
        val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composerImpl, 0)
        composerImpl.Z(-1323940314)
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val nodeFactory = o1.j.b
        val skippableContent = m1.z0_2.h(modifier)
        composerImpl.c0()
        if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.l0()
        androidx.compose.runtime.d_2.P(composerImpl, measurePolicy, o1.j.g)
        androidx.compose.runtime.d_2.P(composerImpl, localMap, o1.j.f)
        val setCompositeKeyHash = o1.j.j
        if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
            androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        androidx.compose.material3.b2_2.q(0, skippableContent, g2(composerImpl), composerImpl, 2058660585)
        val value = state.value as String?
        val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
        val textFieldDefaults = e9_2.a
        val textColor = TerminalColors.textColor
        val accentColor = TerminalColors.accentColor
        val secondaryColor = TerminalColors.secondaryColor
        val colors: ce_2 = e9_2.c(textColor, textColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, accentColor, secondaryColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            composerImpl, 3072, 2147477500, 4095)
        composerImpl.Z(5004770)
        var onValueChange = composerImpl.O()
        if (onValueChange === androidx.compose.runtime.l_2.a) { onValueChange = TextStateUpdater(state, 7); composerImpl.i0(onValueChange) }
        val valueChange = onValueChange as qi.k_2
        composerImpl.r(false)
        // Two content lambdas are passed here, TerminalTextContent codes 12 and 13, in the two
        // slots after the modifier arguments, where renderScreenHeader passes only one. The flag
        // values differ to match.
        o9_2.b(value, valueChange, fillWidth, false, false, null, q0.c_2.b(-964090740, composerImpl, TerminalTextContent(context, 12)),
            q0.c_2.b(1154960235, composerImpl, TerminalTextContent(context, 13)), null, null, null, false, null, null, null, false,
            0, 0, null, null, colors, composerImpl, 14156208, 0, 4194104)
        x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
        // The hint text is sized with bc.n1_2.c(12) and coloured with the secondary colour, the
        // same styling as the other hints in this file.
        bf_2.b(context.getString(R.string.font_name_hint), null, secondaryColor, bc.n1_2.c(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composerImpl, 3456, 0, 131058)
        androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
        return Unit
    }

    /**
     * Used for index 3. Draws an x_2.q button with click handler StateClickAction(state, 11) and
     * content TerminalButtonContent(context, 10), passing the secondary colour both to a1_2.i and
     * to n.a along with 1.0f.
     */
    private fun renderStatePanel(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateClickAction(state, 11); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        val buttonDefaults = androidx.compose.material3.a1_2.a
        val secondaryColor = TerminalColors.secondaryColor
        // Because two extra arguments are filled in, the flag values 806879238 and 430 differ from
        // the plain x_2.q calls. They have to change together with the argument list.
        androidx.compose.material3.x_2.q(clickAction, null, false, null, androidx.compose.material3.a1_2.i(secondaryColor, composerImpl),
            androidx.compose.foundation.n.a(secondaryColor, 1.0f), null, null, q0.c_2.b(396582218, composerImpl, TerminalButtonContent(context, 10)),
            composerImpl, 806879238, 430)
        return Unit
    }

    /**
     * Used for index 4. Has the same styled button as renderStatePanel, but with StateClickAction
     * code 15 and TerminalButtonContent code 16.
     */
    private fun renderStateOptions(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateClickAction(state, 15); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        val buttonDefaults = androidx.compose.material3.a1_2.a
        val secondaryColor = TerminalColors.secondaryColor
        androidx.compose.material3.x_2.q(clickAction, null, false, null, androidx.compose.material3.a1_2.i(secondaryColor, composerImpl),
            androidx.compose.foundation.n.a(secondaryColor, 1.0f), null, null,
            q0.c_2.b(1604500393, composerImpl, TerminalButtonContent(context, 16)), composerImpl, 806879238, 430)
        return Unit
    }

    /**
     * Used for index 5. Draws a plain x_2.q button with click handler StateClickAction(state, 12)
     * and content TerminalButtonContent(context, 11).
     */
    private fun renderCheckboxRow(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateClickAction(state, 12); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        androidx.compose.material3.x_2.q(clickAction, null, false, null, null, null, null, null,
            q0.c_2.b(1564471108, composerImpl, TerminalButtonContent(context, 11)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 8. Lays out a text field bound to state as String? without a fill-width
     * modifier, then an 8f spacer and the target fps hint.
     */
    private fun renderFontRow(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val modifier = androidx.compose.ui.o_2.a
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(-483455358)
        val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composerImpl, 0)
        composerImpl.Z(-1323940314)
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val nodeFactory = o1.j.b
        val skippableContent = m1.z0_2.h(modifier)
        composerImpl.c0()
        if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.l0()
        androidx.compose.runtime.d_2.P(composerImpl, measurePolicy, o1.j.g)
        androidx.compose.runtime.d_2.P(composerImpl, localMap, o1.j.f)
        val setCompositeKeyHash = o1.j.j
        if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
            androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        androidx.compose.material3.b2_2.q(0, skippableContent, g2(composerImpl), composerImpl, 2058660585)
        val value = state.value as String?
        composerImpl.Z(5004770)
        var onValueChange = composerImpl.O()
        if (onValueChange === androidx.compose.runtime.l_2.a) { onValueChange = TextStateUpdater(state, 6); composerImpl.i0(onValueChange) }
        val valueChange = onValueChange as qi.k_2
        composerImpl.r(false)
        val label = q0.c_2.b(915040206, composerImpl, TerminalTextContent(context, 10))
        // The field gets the same d1_2(0, 27) keyboard options as renderInputField, and its label
        // comes from TerminalTextContent(context, 10).
        val keyboardOptions = androidx.compose.foundation.text.d1_2(0, 27)
        val textFieldDefaults = e9_2.a
        val textColor = TerminalColors.textColor
        val accentColor = TerminalColors.accentColor
        val secondaryColor = TerminalColors.secondaryColor
        o9_2.b(value, valueChange, null, false, false, null, label, null, null, null, null, false, null, keyboardOptions, null,
            false, 0, 0, null, null,
            e9_2.c(textColor, textColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, accentColor, secondaryColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composerImpl,
                            3072, 2147477500, 4095), composerImpl, 1572912, 196608, 4161468)
        x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
        // The hint is resolved through context on every pass and uses the same size 12 and
        // secondary colour as the other hints.
        bf_2.b(context.getString(R.string.target_fps_hint), null, secondaryColor, bc.n1_2.c(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composerImpl, 3456, 0, 131058)
        androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
        return Unit
    }

    /**
     * Used for index 9. Draws an x_2.q button with click handler StateClickAction(state, 17) and
     * content TerminalButtonContent(context, 17).
     */
    private fun renderLabelRow(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateClickAction(state, 17); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        androidx.compose.material3.x_2.q(clickAction, null, false, null, null, null, null, null,
            q0.c_2.b(-2019254132, composerImpl, TerminalButtonContent(context, 17)), composerImpl, 805306374, 510)
        return Unit
    }

    /**
     * Used for index 10. Draws an x_2.a button with click handler StateClickAction(state, 23) and
     * content TerminalButtonContent(context, 21).
     */
    private fun renderSwitchRow(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(5004770)
        var onClick = composerImpl.O()
        if (onClick === androidx.compose.runtime.l_2.a) { onClick = StateClickAction(state, 23); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        val buttonDefaults = androidx.compose.material3.a1_2.a
        // The fixed Long literal is converted by y0.m0_2.d and passed as the first argument of
        // a1_2.a; the result goes in as the button's fifth argument.
        androidx.compose.material3.x_2.a(clickAction, null, false, null,
            androidx.compose.material3.a1_2.a(y0.m0_2.d(4283058762L), 0L, 0L, 0L, composerImpl, 14), null, null,
            null, null, q0.c_2.b(-2136076249, composerImpl, TerminalButtonContent(context, 21)), composerImpl, 805306374, 494)
        return Unit
    }

    /**
     * Used for index 11. Lays out a full-width row with a title and a button; the button's handler
     * is TerminalStateAction(state, 1).
     */
    private fun renderKeyboardRow(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val modifier = androidx.compose.ui.o_2.a
        val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
        val arrangement = x.j.g
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        // Row: title and action button
        composerImpl.Z(693286680)
        // x.e1_2.b builds the row policy from arrangement x.j.g and alignment b_2.j. The skippable
        // content uses fillWidth here instead of the plain modifier.
        val measurePolicy = x.e1_2.b(arrangement, androidx.compose.ui.b_2.j, composerImpl, 6)
        composerImpl.Z(-1323940314)
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val nodeFactory = o1.j.b
        val skippableContent = m1.z0_2.h(fillWidth)
        composerImpl.c0()
        if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.l0()
        androidx.compose.runtime.d_2.P(composerImpl, measurePolicy, o1.j.g)
        androidx.compose.runtime.d_2.P(composerImpl, localMap, o1.j.f)
        val setCompositeKeyHash = o1.j.j
        if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
            androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        androidx.compose.material3.b2_2.q(0, skippableContent, g2(composerImpl), composerImpl, 2058660585)
        // The title uses TerminalColors.textColor and font f0.N0, which changes the flag values to
        // 196992 and 131034.
        bf_2.b(context.getString(R.string.virtual_keyboard_dialog_title), null, TerminalColors.textColor, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L,
            0, false, 0, 0, null, null, composerImpl, 196992, 0, 131034)
        composerImpl.Z(5004770)
        val stateChanged = composerImpl.g(state)
        var onClick = composerImpl.O()
        // Unlike most handlers here, this one is also rebuilt when g(state) returns true, so a new
        // holder gets a new TerminalStateAction.
        if (stateChanged || onClick === androidx.compose.runtime.l_2.a) { onClick = TerminalStateAction(state, 1); composerImpl.i0(onClick) }
        val clickAction = onClick as qi.a_2
        composerImpl.r(false)
        androidx.compose.material3.x_2.u(clickAction, null, false, null, null, null, null,
            q0.c_2.b(-547820817, composerImpl, TerminalButtonContent(context, 25)), composerImpl, 805306368, 510)
        // Closes the row with the same pattern as the single-column methods; every Z opened here
        // has been closed by r(false) before this call.
        androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
        return Unit
    }

    /**
     * Used for index 12. Lays out a column that holds a hint and then two titled rows of seven key
     * editors, each bound to one entry of the List in state.
     */
    private fun renderKeyboardHint(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val modifier = androidx.compose.ui.o_2.a
        // The column modifier is full width and is passed through c_2.i with 0.0f, 460f and 1,
        // then through n.v with the value from n.s(composer).
        val scrollModifier = androidx.compose.foundation.n.v(androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.c_2.e(modifier,
            1.0f), 0.0f, 460f, 1), androidx.compose.foundation.n.s(composer))
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        composerImpl.Z(-483455358)
        val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composerImpl, 0)
        composerImpl.Z(-1323940314)
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val nodeFactory = o1.j.b
        val skippableContent = m1.z0_2.h(scrollModifier)
        composerImpl.c0()
        if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.l0()
        androidx.compose.runtime.d_2.P(composerImpl, measurePolicy, o1.j.g)
        androidx.compose.runtime.d_2.P(composerImpl, localMap, o1.j.f)
        val setCompositeKeyHash = o1.j.j
        if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
            androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        androidx.compose.material3.b2_2.q(0, skippableContent, g2(composerImpl), composerImpl, 2058660585)
        // The hint comes first, then a 12f spacer, and only then the row loop.
        bf_2.b(context.getString(R.string.virtual_keyboard_value_hint), null, TerminalColors.secondaryColor, bc.n1_2.c(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composerImpl, 3456, 0, 131058)
        x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 12f))
        // This group wraps both rows and is closed by the final r(false) after b2_2.u, so that
        // close must stay last.
        composerImpl.Z(-2050708256)
        // Two rows of seven keys each
        for (row in 0 until 2) {
            // Row 0 uses the virtual_keyboard_row_one title and row 1 the row_two title; adding a
            // third row would need its own branch here.
            val rowTitle = if (row == 0) context.getString(R.string.virtual_keyboard_row_one)
                else context.getString(R.string.virtual_keyboard_row_two)
            bf_2.b(rowTitle, null, TerminalColors.textColor, 0L, null, androidx.compose.ui.text.font.f0.Y, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composerImpl, 196992, 0, 131034)
            val spacing = 8f
            x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
            composerImpl.Z(-2050689425)
            // The loop counter is 0-based for indexing but is incremented before the editor is
            // drawn, so the editor receives 1 to 7.
            var column = 0
            while (column < 7) {
                // Maps row and column to a flat index. For example, row 1, column 3 gives 1 * 7 +
                // 3 = 10, so the List must hold at least 14 entries or this throws.
                val keyIndex = row * 7 + column
                // Entries may be null, since the cast is to VirtualKey?; any other element type
                // throws.
                val key = (state.value as List<*>)[keyIndex] as VirtualKey?
                column++
                composerImpl.Z(-1633490746)
                // The bitwise or calls both g and e, so both checks always run. A change of holder
                // or index rebuilds the updater.
                val changed1 = composerImpl.g(state) or composerImpl.e(keyIndex)
                var firstUpdater = composerImpl.O()
                if (changed1 || firstUpdater === androidx.compose.runtime.l_2.a) {
                    // Each key gets three VirtualKeyUpdater instances, with modes 1, 2 and 0, all
                    // bound to the same index and holder. Each sits in its own Z(-1633490746)
                    // group closed by r(false).
                    firstUpdater = VirtualKeyUpdater(keyIndex, state, 1)
                    composerImpl.i0(firstUpdater)
                }
                val onFirstChange = firstUpdater as qi.k_2
                composerImpl.r(false)
                composerImpl.Z(-1633490746)
                val changed2 = composerImpl.g(state) or composerImpl.e(keyIndex)
                var secondUpdater = composerImpl.O()
                if (changed2 || secondUpdater === androidx.compose.runtime.l_2.a) {
                    // This is the second of the three updaters, with mode 2.
                    secondUpdater = VirtualKeyUpdater(keyIndex, state, 2)
                    composerImpl.i0(secondUpdater)
                }
                val onSecondChange = secondUpdater as qi.k_2
                composerImpl.r(false)
                composerImpl.Z(-1633490746)
                val changed3 = composerImpl.g(state) or composerImpl.e(keyIndex)
                var thirdUpdater = composerImpl.O()
                if (changed3 || thirdUpdater === androidx.compose.runtime.l_2.a) {
                    // The third updater uses mode 0, but it is passed as the last handler argument
                    // of the editor row.
                    thirdUpdater = VirtualKeyUpdater(keyIndex, state, 0)
                    composerImpl.i0(thirdUpdater)
                }
                val onThirdChange = thirdUpdater as qi.k_2
                composerImpl.r(false)
                // The editor receives the post-increment column, the possibly null key and the
                // three updaters in the order mode 1, mode 2, mode 0.
                VirtualKeyComposables.VirtualKeyEditorRow(column, key, onFirstChange, onSecondChange, onThirdChange, composerImpl, 0)
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
            }
            // Closes the per-row group opened with Z(-2050689425) before the spacer that separates
            // this row from the next.
            composerImpl.r(false)
            x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
        }
        // The flag pattern false, false, true, false differs from the other methods and belongs to
        // this column's layout; keep it paired with its opening calls.
        androidx.compose.material3.b2_2.u(composerImpl, false, false, true, false)
        composerImpl.r(false)
        return Unit
    }

    /**
     * Used for any index outside 0 to 28. Lays out a node holding one text field bound to state as
     * String?, with edits going to StateValueSetter(state, 4).
     */
    private fun renderDefaultContent(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
            return Unit
        }
        val modifier = androidx.compose.ui.o_2.a
        // The policy is built straight from the composer, with no Z group around it, unlike the
        // other column layouts here.
        val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
        val composerImpl = (composer as androidx.compose.runtime.q_2)
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        // androidx.compose.ui.a_2.c turns the modifier into a value stored with d_2.P under o1.j.d
        // after the key hash step, where the other methods pass the modifier to m1.z0_2.h instead.
        val materialized = androidx.compose.ui.a_2.c(composer, modifier)
        val nodeFactory = o1.j.b
        composerImpl.c0()
        if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.l0()
        androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
        androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
        val setCompositeKeyHash = o1.j.j
        if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
            androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
        val value = state.value as String?
        var onValueChange = composerImpl.O()
        // No Z bracket surrounds this handler lookup, but the rule is the same: a new setter is
        // built only on the marker.
        if (onValueChange === androidx.compose.runtime.l_2.a) { onValueChange = StateValueSetter(state, 4); composerImpl.i0(onValueChange) }
        // The field takes SettingsTextContent codes 18 and 19 for its two content slots and true
        // in the slot the other fields leave false, which is why its flags end in 8257340.
        o9_2.b(value, onValueChange as qi.k_2, null, false, false, null, q0.c_2.c(-1793285344, composer, SettingsTextContent(context, 18)),
            q0.c_2.c(-1891972033, composer, SettingsTextContent(context, 19)), null, null, null, false, null, null, null,
            true, 0, 0, null, null, null, composer, 14155824, 12582912, 8257340)
        // A single r(true) closes the node here instead of b2_2.u, so any change to the opening
        // calls above must keep this close in step.
        composerImpl.r(true)
        return Unit
    }
}
