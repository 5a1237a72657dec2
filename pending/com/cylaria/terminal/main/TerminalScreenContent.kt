/*
 * Runs one of four behaviours picked by mode: mode 0 builds the two callbacks for the setup
 * screen, mode 1 forwards a transform gesture, and modes 2 and 3 each draw one list item by index.
 * The three fields hold whatever the chosen mode casts them to, so the constructor used decides
 * both the mode and what each field means. Modes 0 and 3 read each callback back with composer.O()
 * and build a new one, stored with i0, only when a change check returns true or the value read is
 * l_2.a, so an unchanged callback instance is reused between calls. Modes 2 and 3 first work out
 * dirty flags from p4 and may call S() instead of drawing. Mode 1 returns onTransform's result and
 * the other modes return Unit.
 */
package com.cylaria.terminal.main

import android.content.Context
import androidx.compose.foundation.n
import androidx.compose.material3.ad
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.input.pointer.w_2
import androidx.compose.ui.o_2
import com.cylaria.data.model.ProviderType
import com.cylaria.data.repository.RepositoryAction
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.ui.SetupComposables
import com.cylaria.ui.common.markdown.MarkdownImageGestures
import com.cylaria.ui.features.agents.genui.GenUiComposables
import com.cylaria.ui.features.agents.genui.GenUiHost
import com.cylaria.ui.features.packages.screens.DispatchingAction
import com.cylaria.ui.features.settings.screens.SettingsScreenLambda4
import t4.x_2

/**
 * Mode 0 renders the setup route, mode 1 handles a transform gesture, mode 2 renders a
 * generated UI list item and mode 3 renders a provider list item.
 */
@Suppress("UNCHECKED_CAST")
class TerminalScreenContent : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Any value other than 0, 1 or 2 takes the provider-item branch; the list constructor below
     * sets it to 3.
     */
    @JvmField val mode: Int
    /**
     * Holds a Context in modes 0 and 3, the first gesture value in mode 1 and the component list
     * in mode 2; items and callback are likewise cast according to the mode.
     */
    @JvmField val context: Any?
    @JvmField val items: Any?
    @JvmField val callback: Any?

    constructor(context: Any?, items: Any?, callback: Any?, mode: Int) {
        this.mode = mode
        this.context = context
        this.items = items
        this.callback = callback
    }

    /**
     * p3 is cast as the composer in modes 0, 2 and 3, while only mode 1 reads p1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (mode) {
        0 -> {
            val context = this.context as Context
            val navController = this.items as x_2
            val terminal = this.callback as TerminalEnvironment
            val composer = p3 as q_2
            composer.Z(-1633490746)
            // The Boolean or is not short-circuit, so both checks run on every call.
            val setupChanged = composer.i(context) or composer.i(navController)
            var setupAction = composer.O()
            val empty = l_2.a
            // Example: on the first call O() yields l_2.a, so a new RepositoryAction is built and
            // stored; on a later call where both checks return false and the stored value is not
            // l_2.a, that earlier action is reused.
            if (setupChanged || setupAction === empty) {
                setupAction = RepositoryAction(2, context, navController)
                composer.i0(setupAction)
            }
            val onSetupAction = setupAction as () -> Unit
            composer.r(false)
            composer.Z(-1746271574)
            val commandsChanged = composer.i(context) or composer.g(terminal) or composer.i(navController)
            var commandsAction = composer.O()
            if (commandsChanged || commandsAction === empty) {
                // The Context-first constructor of TerminalNavGraph gives mode 1, so choosing
                // commands marks first launch done in terminal_prefs, runs the commands joined
                // with " && " and navigates to terminal_home, popping setup.
                commandsAction = TerminalNavGraph(context, terminal, navController)
                composer.i0(commandsAction)
            }
            val onCommandsSelected = commandsAction as (Any?) -> Any?
            composer.r(false)
            SetupComposables.setupScreen(onSetupAction, onCommandsSelected, composer, 0)
            Unit
        }

        // The four invoke arguments pass through in order, as two x0.b_2 values and two Floats.
        1 -> MarkdownImageGestures.onTransform(
            context as w_2,
            items as f1_2,
            callback as f1_2,
            p1 as x0.b_2,
            p2 as x0.b_2,
            p3 as Float,
            p4 as Float
        )

        2 -> {
            val components = this.context as List<*>
            val host = this.items as GenUiHost
            val onAction = this.callback as (Any?) -> Any?
            val index = p2 as Int
            val composer = p3 as m
            val changed = p4 as Int
            // Skip when the index is unchanged and the composer allows skipping.
            val dirty = if ((changed and 0x30) == 0) {
                // Example: changed 0 becomes 32 or 16 depending on composer.e(index); a changed
                // value that already has bit 0x10 or 0x20 set is kept as it is.
                changed or (if ((composer as q_2).e(index)) 32 else 16)
            } else {
                changed
            }
            // 0x91 is 145, so the test needs bits 16 and 128 set and bit 1 clear: dirty 144
            // passes, while 32 or 145 fail and the item is drawn.
            if ((dirty and 0x91) == 144 && (composer as q_2).F()) {
                (composer as q_2).S()
            } else {
                // components[index] throws for an index outside the list.
                GenUiComposables.componentItem(components[index], host, onAction, composer, 0)
            }
            Unit
        }

        else -> {
            val providers = this.items as List<*>
            val onSelect = this.callback as (Any?) -> Any?
            val context = this.context as Context
            val index = p2 as Int
            val composer = p3 as m
            val changed = p4 as Int
            // Skip when the index is unchanged and the composer allows skipping.
            val dirty = if ((changed and 0x30) == 0) {
                changed or (if ((composer as q_2).e(index)) 32 else 16)
            } else {
                changed
            }
            if ((dirty and 0x91) == 144 && (composer as q_2).F()) {
                (composer as q_2).S()
            } else {
                val provider = providers[index] as ProviderType
                val modifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.c_2.e(o_2.a, 1.0f),
                    0.0f,
                    4f,
                    1
                )
                val composerImpl = composer as q_2
                // Because the check is keyed on the ordinal, the same onSelect used for a
                // different provider still yields a new click action.
                val clickChanged = composerImpl.g(onSelect) or composerImpl.e(provider.ordinal)
                var clickAction = composerImpl.O()
                if (clickChanged || clickAction === l_2.a) {
                    // Captures onSelect together with this row's provider.
                    clickAction = DispatchingAction(12, onSelect, provider)
                    composerImpl.i0(clickAction)
                }
                ad.a(
                    n.n(modifier, false, null, null, clickAction as () -> Unit, 7),
                    z.e_2.a(8),
                    y0.w_2.c((composerImpl.l(v2.a) as t2_2).r, 0.4f),
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    q0.c_2.c(1750289486, composerImpl, SettingsScreenLambda4(8, provider, context)),
                    composerImpl,
                    12582912,
                    120
                )
            }
            Unit
        }
    }

    /**
     * Stores the arguments in the fields the provider branch casts: providers in items, onSelect
     * in callback and context in context.
     */
    constructor(providers: List<*>, onSelect: (Any?) -> Any?, context: Context) {
        mode = 3
        this.items = providers
        this.callback = onSelect
        this.context = context
    }
}
