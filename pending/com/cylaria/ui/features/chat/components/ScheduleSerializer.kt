/*
 * Draws one of seven Compose panels through a single TernaryFunction, choosing the panel by the
 * kind value that its constructor fixes. The panels are a chat-history sheet, a plugin screen, a
 * five-number panel, a selector panel, backup and restore buttons, an HTTP TTS form and status bar
 * color settings. Seven constructors each store nine arguments into the same nine generic slots
 * and set kind from 0 to 6. invoke switches on kind: it draws inline for kinds 0 and 1 and in the
 * else branch that kind 6 reaches, and it forwards kinds 2 to 5 to private renderers. Each
 * renderer casts the slots back to the types its constructor stored, reads state holders, and
 * builds click or change handlers. It keeps the value returned by O() unless a dependency check or
 * a comparison with l_2.a calls for a new one, which it then hands to i0.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.ad
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.hd_2
import androidx.compose.material3.o9_2
import callbacks.NullaryFunction
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import color.ColorInts
import color.ColorOps
import com.dordevex.ai_sd.LabelContent
import com.cylaria.R
import com.cylaria.api.chat.brain.ComposeHelpers
import com.cylaria.api.chat.brain.ContextSemantics
import com.cylaria.auth.ApplyValuesAction
import com.cylaria.auth.MessageContent
import com.cylaria.auth.ScopedChatAction
import com.cylaria.core.tools.defaultTool.standard.ConfirmButtonContent
import com.cylaria.data.api.PluginDetails
import com.cylaria.data.backup.RoomBackupManager
import com.cylaria.data.model.ChatRecord
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SelectorPreferences
import com.cylaria.data.repository.ChatRepository
import com.cylaria.terminal.ui.CallbackCloseAction
import com.cylaria.terminal.ui.DialogOpenAction
import com.cylaria.terminal.ui.InfoCardContent
import com.cylaria.terminal.ui.PluginListContent
import com.cylaria.ui.common.displays.SemanticsSetter
import com.cylaria.ui.features.packages.screens.BackupAction
import com.cylaria.ui.features.packages.screens.DialogTextContent
import com.cylaria.ui.features.packages.screens.DismissAction
import com.cylaria.ui.features.packages.screens.DismissButtonContent
import com.cylaria.ui.features.packages.screens.PackageScreenContents
import com.cylaria.ui.features.packages.screens.ValidatedInputHandler
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.IgnoredInput
import com.cylaria.ui.features.settings.components.SelectorSelection
import com.cylaria.ui.features.settings.components.SettingsComponents
import com.cylaria.ui.features.settings.screens.ColorPickerOpener
import com.cylaria.ui.features.settings.screens.SettingsScreenContents
import com.cylaria.ui.features.settings.screens.SettingsToggleHandler2
import com.cylaria.ui.features.settings.screens.StatusBarSettings
import com.cylaria.ui.features.settings.screens.SwitchStateLambda
import composable.ComposableLambdas
import icons.BackupNowIcon
import icons.RestoreFileIcon
import kotlinx.coroutines.CoroutineScope
import launcher.PickerLauncher
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.FlowScope
import layout.Insets
import layout.RowPolicies
import layout.RowScopeImpl
import layout.Spacers
import node.NodeSetters
import res.StringLookup
import semantics.SemanticsExt
import widgets.ClipModifier
import widgets.LazyColumnHost

/**
 * invoke takes p1 as an optional scope, which is Insets for kind 1 and FlowScope for kind 4 and is
 * not read by the other kinds. It takes p2 as the composer and p3 as an Int of change bits, and
 * every branch returns Unit. All fields are val and set once by a constructor, so the slot mapping
 * for an instance cannot change after construction.
 */
class ScheduleSerializer : TernaryFunction {
    // Selects which composable body invoke renders.
    @JvmField val kind: Int
    /**
     * This slot always holds a state holder that is read through value. By kind it holds the chat
     * record holder (0), the selected plugin details (1), the first number (2), the count (3), the
     * first backup state (4), the first text field (5) or the hidden flag (6).
     */
    @JvmField val state: androidx.compose.runtime.f1_2<*>
    /**
     * The field is declared as z2_2, but every constructor stores an f1_2 here. Every kind except
     * kind 1 casts it back to f1_2. It holds the dialog state (0), the loading flag (1), the
     * second number (2), the selection (3), the second backup state (4), the second text field (5)
     * or the transparent flag (6).
     */
    @JvmField val secondState: androidx.compose.runtime.z2_2<*>
    /**
     * This slot has the most varied types: a nullable ChatRecord (0), the plugin list holder (1),
     * the third number (2), SelectorPreferences (3), RoomBackupManager (4), the validated text
     * field (5) or the onChanged callback (6). Any cast that does not match the kind that filled
     * the slot throws ClassCastException.
     */
    @JvmField val payload: Any?
    @JvmField val context: Any?
    @JvmField val extra: Any?
    @JvmField val extraTwo: Any?
    @JvmField val scope: Any?
    @JvmField val extraThree: Any?
    @JvmField val callback: Any?

    constructor(
        firstFieldState: androidx.compose.runtime.f1_2<*>,
        secondFieldState: androidx.compose.runtime.f1_2<*>,
        validatedFieldState: androidx.compose.runtime.f1_2<*>,
        context: Context,
        bodyState: androidx.compose.runtime.f1_2<*>,
        errorState: androidx.compose.runtime.f1_2<*>,
        sideFieldState: androidx.compose.runtime.f1_2<*>,
        methodState: androidx.compose.runtime.f1_2<*>,
        menuState: androidx.compose.runtime.f1_2<*>
    ) {
        // This is the kind-5 constructor for the HTTP TTS form. Note that sideFieldState goes into
        // the scope slot, so for this kind scope is not a CoroutineScope, and
        // renderHttpTtsSettings casts it to a state holder instead.
        this.kind = 5
        this.state = firstFieldState
        this.secondState = secondFieldState
        this.payload = validatedFieldState
        this.context = context
        this.extra = bodyState
        this.extraTwo = errorState
        this.scope = sideFieldState
        this.extraThree = methodState
        this.callback = menuState
    }

    /**
     * Draws the five-number panel for kind 2. It reads five Number holders, converts each with
     * toInt, and passes them to SettingsComponents.NumberSettingsPanel together with the enabled
     * flag and an ApplyValuesAction handler. p1 is not read.
     */
    private fun renderSettingsItem(p1: Any?, p2: Any?, p3: Any?): Unit {
        val coroutineScope = scope as CoroutineScope
        val ctx = context as Context
        val secondValueState = secondState as androidx.compose.runtime.f1_2<*>
        val thirdValueState = payload as androidx.compose.runtime.f1_2<*>
        val fourthValueState = extra as androidx.compose.runtime.f1_2<*>
        val fifthValueState = extraTwo as androidx.compose.runtime.f1_2<*>
        val enabledState = extraThree as androidx.compose.runtime.f1_2<*>
        val extraState = callback as androidx.compose.runtime.f1_2<*>
        val composer = p2 as androidx.compose.runtime.m
        val changed = p3 as Int
        // Nothing is drawn and only S() runs when changed masked with 0x11 equals exactly 16 and
        // F() returns true. For example, changed = 16 takes this path whenever F() is true, while
        // changed = 0 (masked 0) or 17 (masked 17) always draws.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val firstValueState = state
            // toInt truncates toward zero, so a stored 2.9 becomes 2 and -2.9 becomes -2. A null
            // or non-Number value fails the cast.
            val first = (firstValueState.value as Number).toInt()
            val second = (secondValueState.value as Number).toInt()
            val third = (thirdValueState.value as Number).toInt()
            val fourth = (fourthValueState.value as Number).toInt()
            val fifth = (fifthValueState.value as Number).toInt()
            val enabled = enabledState.value as Boolean
            val composerImpl = composer as androidx.compose.runtime.q_2
            // The non-short-circuit or makes i run for both coroutineScope and ctx on every pass.
            // Writing || would skip the ctx call whenever the first check returns true, which
            // changes the sequence of calls made on composerImpl.
            val dependenciesChanged = composerImpl.i(coroutineScope) or composerImpl.i(ctx)
            var onApply = composerImpl.O()
            // The handler is rebuilt only when scope or context is reported changed, or when O()
            // returned l_2.a. Changes to the seven state holders alone do not trigger a rebuild;
            // the object from O() is reused instead.
            if (dependenciesChanged || onApply == androidx.compose.runtime.l_2.a) {
                // The action receives the holder objects rather than the Ints read above. Its
                // argument order differs from the panel's, with enabledState before the five
                // values and extraState last, so keep it in step with ApplyValuesAction's
                // constructor.
                val action = ApplyValuesAction(
                    coroutineScope, ctx, enabledState, firstValueState, secondValueState,
                    thirdValueState, fourthValueState, fifthValueState, extraState
                )
                composerImpl.i0(action)
                onApply = action
            }
            // first to fifth come from state, secondState, payload, extra and extraTwo, in that
            // order, and the panel receives them in the same order.
            SettingsComponents.NumberSettingsPanel(
                first, second, third, fourth, fifth,
                enabled, onApply as NullaryFunction, composerImpl, 0
            )
        }
    }

    /**
     * Draws the selector panel for kind 3 from a count, an optional SelectorSelection and an
     * optional label. It uses two handlers: one built from SelectorApplyAction and one built from
     * the picker launcher.
     */
    private fun renderSelectorItem(p1: Any?, p2: Any?, p3: Any?): Unit {
        val coroutineScope = scope as CoroutineScope
        val preferences = payload as SelectorPreferences
        val ctx = context as Context
        val launcher = extra as PickerLauncher
        val selectionState = secondState as androidx.compose.runtime.f1_2<*>
        val labelState = extraTwo as androidx.compose.runtime.f1_2<*>
        val pendingState = extraThree as androidx.compose.runtime.f1_2<*>
        val dialogState = callback as androidx.compose.runtime.f1_2<*>
        val composer = p2 as androidx.compose.runtime.m
        val changed = p3 as Int
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            // count comes from the state slot. A stored Long 5 or Double 5.7 both yield 5 here,
            // and a null value fails the cast.
            val count = (state.value as Number).toInt()
            val selection = selectionState.value as SelectorSelection?
            val label = labelState.value as String?
            val composerImpl = composer as androidx.compose.runtime.q_2
            // The apply handler depends only on scope, preferences and context. selectionState,
            // pendingState, dialogState and labelState are captured without a check, so replacing
            // those holders keeps the existing handler.
            val dependenciesChanged = composerImpl.i(coroutineScope) or composerImpl.i(preferences) or composerImpl.i(ctx)
            var onApply = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (dependenciesChanged || onApply == empty) {
                // labelState is passed last as a holder, even though label was already read from
                // it above, so the handler gets the holder and not the String snapshot.
                val action = SelectorApplyAction(coroutineScope, preferences, ctx, selectionState, pendingState, dialogState, labelState)
                composerImpl.i0(action)
                onApply = action
            }
            val applyCallback = onApply as NullaryFunction
            // The pick handler is checked separately. A new launcher rebuilds only onPick and
            // leaves applyCallback as it was.
            val launcherChanged = composerImpl.i(launcher)
            var onPick = composerImpl.O()
            if (launcherChanged || onPick == empty) {
                // The 16 passed with the launcher is consumed inside LauncherAction.
                // renderBackupButtons passes 18 with its launcher, so keep each number with its
                // own call.
                onPick = LauncherAction(launcher, 16)
                composerImpl.i0(onPick)
            }
            SettingsComponents.SelectorPanel(count, selection, label, applyCallback, onPick as NullaryFunction, composerImpl, 0)
        }
    }

    /**
     * Draws the backup and restore buttons for kind 4 inside the FlowScope given as p1. The backup
     * handler comes from BackupAction and the backup manager; the restore handler is built from
     * the launcher alone.
     */
    private fun renderBackupButtons(p1: Any?, p2: Any?, p3: Any?): Unit {
        val coroutineScope = scope as CoroutineScope
        val ctx = context as Context
        val backupManager = payload as RoomBackupManager
        val launcher = extra as PickerLauncher
        val secondBackupState = secondState as androidx.compose.runtime.f1_2<*>
        val thirdBackupState = extraTwo as androidx.compose.runtime.f1_2<*>
        val fourthBackupState = extraThree as androidx.compose.runtime.f1_2<*>
        val fifthBackupState = callback as androidx.compose.runtime.f1_2<*>
        val flowScope = p1 as FlowScope
        val composer = p2 as androidx.compose.runtime.m
        val changed = p3 as Int
        // When the bits in mask 6 of changed are clear, the g check on flowScope adds 4 or 2. For
        // example, changed = 16 with g false gives 18, and 18 and 0x13 = 18, so the skip test then
        // depends only on F(). With g true the result is 20, and 20 and 0x13 = 16, so the buttons
        // are drawn.
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as androidx.compose.runtime.q_2).g(flowScope)) 4 else 2)
        } else {
            changed
        }
        if ((dirty and 0x13) == 18 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val backupLabel = StringLookup.getString(R.string.backup_room_db_backup_now, composer)
            val backupIcon = BackupNowIcon.get()
            val composerImpl = composer as androidx.compose.runtime.q_2
            // The backup handler is rebuilt when scope, context or backupManager is reported
            // changed. The five backup holders, including state, are captured without a check.
            val dependenciesChanged = composerImpl.i(coroutineScope) or composerImpl.i(ctx) or composerImpl.i(backupManager)
            var onBackup = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (dependenciesChanged || onBackup == empty) {
                // BackupAction receives state first, even though this renderer never reads state
                // itself. The other four holders follow in slot order: secondState, extraTwo,
                // extraThree, callback.
                val action = BackupAction(
                    coroutineScope, ctx, backupManager, state, secondBackupState,
                    thirdBackupState, fourthBackupState, fifthBackupState
                )
                composerImpl.i0(action)
                onBackup = action
            }
            val backupCallback = onBackup as NullaryFunction
            val modifierBase = androidx.compose.ui.o_2.a
            // Both buttons take weight 1.0 from flowScope with false as its last argument. The two
            // Boolean arguments and the trailing numbers (0 and 48 here, 196608 and 16 for
            // restore) differ per button, so keep each set with its own call.
            SettingsComponents.ActionButton(
                backupLabel, backupIcon, backupCallback, flowScope.weight(modifierBase, 1.0f, false),
                false, false, composerImpl, 0, 48
            )
            val restoreLabel = StringLookup.getString(R.string.backup_room_db_restore_from_file, composerImpl)
            val restoreIcon = RestoreFileIcon.get()
            // Only a change reported for launcher rebuilds onRestore. Unlike onBackup, it does not
            // depend on scope, context or the backup holders.
            val launcherChanged = composerImpl.i(launcher)
            var onRestore = composerImpl.O()
            if (launcherChanged || onRestore == empty) {
                onRestore = LauncherAction(launcher, 18)
                composerImpl.i0(onRestore)
            }
            SettingsComponents.ActionButton(
                restoreLabel, restoreIcon, onRestore as NullaryFunction, flowScope.weight(modifierBase, 1.0f, false),
                false, true, composerImpl, 196608, 16
            )
        }
    }

    /**
     * Draws the HTTP TTS form for kind 5: a titled column with three text fields, an error line, a
     * row holding a method field and a side field, and a body field. It never reads p1 or p3, so,
     * unlike the other renderers, it has no skip path and draws on every call.
     */
    private fun renderHttpTtsSettings(p1: Any?, p2: Any?, p3: Any?): Unit {
        val secondFieldState = secondState as androidx.compose.runtime.f1_2<*>
        val validatedFieldState = payload as androidx.compose.runtime.f1_2<*>
        val ctx = context as Context
        val bodyState = extra as androidx.compose.runtime.f1_2<*>
        val errorState = extraTwo as androidx.compose.runtime.f1_2<*>
        // For this kind, scope holds a state holder, as set by the kind-5 constructor. Casting it
        // to CoroutineScope here would fail.
        val sideFieldState = scope as androidx.compose.runtime.f1_2<*>
        val methodState = extraThree as androidx.compose.runtime.f1_2<*>
        val menuState = callback as androidx.compose.runtime.f1_2<*>
        val composer = p2 as androidx.compose.runtime.m
        val modifierBase = androidx.compose.ui.o_2.a
        // The column is padded by 16f through a_2.r, with the other three padding values set to 0.
        val topPadded = androidx.compose.foundation.layout.a_2.r(modifierBase, 0.0f, 16f, 0.0f, 0.0f, 13)
        // The column uses the top arrangement with b_2.m. Kind 1's outer column and every column
        // in the kind-6 branch use the same pair.
        val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, androidx.compose.ui.b_2.m, composer, 0)
        val composerImpl = composer as androidx.compose.runtime.q_2
        val keyHash = composerImpl.P
        val locals = composerImpl.n()
        val materialized = androidx.compose.ui.a_2.c(composer, topPadded)
        val factory = NodeSetters.factory
        // Every Column, Row or Box in this class is set up in the same sequence. First P and n()
        // are read and the modifier is materialized; then c0 runs, followed by m(factory) when the
        // O flag is true and l0 otherwise. After that the measure policy, locals, key hash and
        // modifier are applied through NodeSetters. Each such block is later matched by r(true),
        // except the nested pair in kind 1's loading branch.
        composerImpl.c0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.l0()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
        val setLocals = NodeSetters.setLocals
        androidx.compose.runtime.d_2.P(composer, locals, setLocals)
        val setKeyHash = NodeSetters.setCompositeKeyHash
        // keyHash was read from P before c0, so the comparison with O() uses the value from before
        // this node's setup. When it differs or the O flag is set, a_2.u receives keyHash twice
        // along with setKeyHash.
        if (composerImpl.O || composerImpl.O() != keyHash) {
            androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = NodeSetters.setModifier
        androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
        val title = StringLookup.getString(R.string.speech_services_http_tts_config, composer)
        val typographyLocal = eg_2.a
        // titleStyle is field h of the dg_2 object read through l with eg_2.a. The error text
        // below uses field l of the same object.
        val titleStyle = (composerImpl.l(typographyLocal) as dg_2).h
        bf_2.b(
            title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.Y, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, titleStyle, composer, 196608, 0, 65502
        )
        val spacing = 8f
        val firstFieldState = this.state
        // The first three fields take their text from ComposeHelpers.spaceThenValue, which is
        // given the 8f spacing and the field's holder, and cast the result to String?. The side
        // and body fields read value directly instead.
        val firstValue = ComposeHelpers.spaceThenValue(modifierBase, spacing, composer, firstFieldState) as String?
        val firstModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
        // Each plain field's change handler depends only on its own holder, checked through g.
        // SwitchStateLambda gets a different number per field (20 to 23), and each number must
        // stay with its holder.
        val firstChanged = composerImpl.g(firstFieldState)
        var onFirstChange = composerImpl.O()
        val empty = androidx.compose.runtime.l_2.a
        if (firstChanged || onFirstChange == empty) {
            onFirstChange = SwitchStateLambda(firstFieldState, 20)
            composerImpl.i0(onFirstChange)
        }
        o9_2.b(
            firstValue, onFirstChange as UnaryFunction, firstModifier, false, false, null,
            SettingsScreenContents.firstFieldLabel, SettingsScreenContents.firstFieldPlaceholder,
            null, null, null, false, null, null, null, true, 0, 0,
            null, null, null, composer, 14156160, 12582912, 8257336
        )
        val secondValue = ComposeHelpers.spaceThenValue(modifierBase, spacing, composer, secondFieldState) as String?
        val secondModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
        val secondChanged = composerImpl.g(secondFieldState)
        var onSecondChange = composerImpl.O()
        if (secondChanged || onSecondChange == empty) {
            onSecondChange = SwitchStateLambda(secondFieldState, 21)
            composerImpl.i0(onSecondChange)
        }
        o9_2.b(
            secondValue, onSecondChange as UnaryFunction, secondModifier, false, false, null,
            SettingsScreenContents.secondFieldLabel, SettingsScreenContents.secondFieldPlaceholder,
            null, null, null, false, null, null, null, true, 0, 0,
            null, null, null, composer, 14156160, 12582912, 8257336
        )
        val thirdValue = ComposeHelpers.spaceThenValue(modifierBase, spacing, composer, validatedFieldState) as String?
        val thirdModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
        // hasError is true for any non-null error value and is passed to the validated field. The
        // same null test is repeated below to decide whether the error line is drawn.
        val hasError = (errorState.value as String?) != null
        // The validating handler also depends on the context, so a new ctx rebuilds it. errorState
        // is captured without a check, and ValidatedInputHandler receives it along with the field
        // holder.
        val thirdChanged = composerImpl.g(validatedFieldState) or composerImpl.i(ctx)
        var onThirdChange = composerImpl.O()
        if (thirdChanged || onThirdChange == empty) {
            onThirdChange = ValidatedInputHandler(1, ctx, validatedFieldState, errorState)
            composerImpl.i0(onThirdChange)
        }
        o9_2.b(
            thirdValue, onThirdChange as UnaryFunction, thirdModifier, false, false, null,
            SettingsScreenContents.thirdFieldLabel, SettingsScreenContents.thirdFieldPlaceholder,
            null, null, null, hasError, null, null, null, false, 0, 2, null,
            null, null, composer, 14156160, 805306368, 7855928
        )
        // errorState is read again here, within the same pass as hasError. The error text gets 4f
        // of padding through a_2.r and color w from the t2_2 object read with v2.a.
        if ((errorState.value as String?) != null) {
            // Both branches call Y with their own key and then r(false), so the calls on
            // composerImpl pair up the same way whichever branch runs. Most draw-or-not
            // conditionals in this class follow this pattern.
            composerImpl.Y(170772977)
            val error = (errorState.value as String?)!!
            val errorColor = (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).w
            val errorStyle = (composerImpl.l(typographyLocal) as dg_2).l
            bf_2.b(
                error, androidx.compose.foundation.layout.a_2.r(modifierBase, 0.0f, 4f, 0.0f, 0.0f, 13), errorColor, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 48, 0, 65528
            )
            composerImpl.r(false)
        } else {
            composerImpl.Y(171144016)
            composerImpl.r(false)
        }
        // The row gets spaceThenFillWidth with the 8f spacing and b_2.j alignment. It holds the
        // method field and the side field, each weighted 1.0 with fill true and separated by an 8f
        // spacer.
        val rowModifier = ComposeHelpers.spaceThenFillWidth(modifierBase, spacing, composer, modifierBase, 1.0f)
        val rowPolicy = RowPolicies.rowPolicy(Arrangements.start, androidx.compose.ui.b_2.j, composer, 0)
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
        composerImpl.c0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.l0()
        }
        androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
        androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.O() != rowKeyHash) {
            androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
        // The method value is read directly from methodState, unlike the first three fields; the
        // 8f spacing comes from the row's spaceThenFillWidth instead.
        val method = methodState.value as String?
        val rowScope = RowScopeImpl.INSTANCE
        val methodModifier = rowScope.weight(modifierBase, 1.0f, true)
        // The method field's handler is IgnoredInput. It is created once, when O() equals l_2.a,
        // and is never rebuilt. Text typed into the field is not written to methodState by this
        // code; methodState goes to MethodMenuContent together with menuState, as the field's
        // trailing content.
        var onMethodChange = composerImpl.O()
        if (onMethodChange == empty) {
            onMethodChange = IgnoredInput(15)
            composerImpl.i0(onMethodChange)
        }
        o9_2.b(
            method, onMethodChange as UnaryFunction, methodModifier, false, true, null,
            SettingsScreenContents.methodFieldLabel, null, null,
            ComposableLambdas.remember(-1231957641, composer, MethodMenuContent(menuState, methodState, 19)),
            null, false, null, null, null, false, 0, 0, null,
            null, null, composer, 806903856, 0, 8388008
        )
        // The spacer between the two weighted fields is sized with c_2.s and the 8f spacing.
        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.s(modifierBase, spacing))
        val sideValue = sideFieldState.value as String?
        val sideModifier = rowScope.weight(modifierBase, 1.0f, true)
        // The side field follows the same pattern as the first two fields: its handler is
        // SwitchStateLambda with 22, rebuilt only when g reports sideFieldState changed.
        val sideChanged = composerImpl.g(sideFieldState)
        var onSideChange = composerImpl.O()
        if (sideChanged || onSideChange == empty) {
            onSideChange = SwitchStateLambda(sideFieldState, 22)
            composerImpl.i0(onSideChange)
        }
        o9_2.b(
            sideValue, onSideChange as UnaryFunction, sideModifier, false, false, null,
            SettingsScreenContents.sideFieldLabel, SettingsScreenContents.sideFieldPlaceholder,
            null, null, null, false, null, null, null, true, 0, 0,
            null, null, null, composer, 14155776, 12582912, 8257336
        )
        // This r(true) pairs with the row's c0, so the body field below is emitted in the outer
        // column and not inside the row.
        composerImpl.r(true)
        // The body field appears only when methodState holds exactly "POST". The values "post", "
        // POST" and null all take the else branch, so changing the case of the menu values would
        // hide the field.
        if ((methodState.value as String?) == "POST") {
            // startGroupWithSpace takes the group key with the 8f spacing and replaces the Y call
            // used by the else branch. Both branches still end with r(false).
            ComposeHelpers.startGroupWithSpace(composerImpl, 173961544, modifierBase, spacing, composer)
            val body = bodyState.value as String?
            val bodyModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
            // The body handler is SwitchStateLambda with 23 and depends only on bodyState. Since
            // the field is drawn only for POST, the handler exists in the slot table only while
            // that branch runs.
            val bodyChanged = composerImpl.g(bodyState)
            var onBodyChange = composerImpl.O()
            if (bodyChanged || onBodyChange == empty) {
                onBodyChange = SwitchStateLambda(bodyState, 23)
                composerImpl.i0(onBodyChange)
            }
            o9_2.b(
                body, onBodyChange as UnaryFunction, bodyModifier, false, false, null,
                SettingsScreenContents.bodyFieldLabel, SettingsScreenContents.bodyFieldPlaceholder,
                null, null, null, false, null, null, null, false, 0,
                3, null, null, null, composer, 14156160, 805306368, 7864120
            )
            composerImpl.r(false)
        } else {
            composerImpl.Y(174676528)
            composerImpl.r(false)
        }
        // This r(true) pairs with the outer column's setup at the top of the method.
        composerImpl.r(true)
    }

    /**
     * Dispatches on kind. Kinds 0 and 1 draw inline, 2 to 5 forward to the private renderers, and
     * the else branch handles everything else. Only the constructors set kind, with values 0 to 6,
     * so the else branch runs only for kind 6.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            // Kind 0 draws the chat-history sheet. It shows the chat_history title, the chat's
            // name, five tappable cards with half-alpha backgrounds, an 8f spacer and a bottom
            // button built from StateResetAction.
            0 -> {
                val record = payload as ChatRecord?
                val ctx = context as Context
                val list = extra as List<*>
                val onAction = extraTwo as TernaryFunction
                val coroutineScope = scope as CoroutineScope
                val repository = extraThree as ChatRepository
                val onClose = callback as UnaryFunction
                val dialogState = secondState as androidx.compose.runtime.f1_2<*>
                val composer = p2 as androidx.compose.runtime.m
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val padding = 16f
                    val modifierBase = androidx.compose.ui.o_2.a
                    // The whole sheet is padded by 16f through a_2.p. The title and the name add
                    // their own 24f through a_2.p and a_2.o.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.p(modifierBase, 0.0f, padding, 1)
                    val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, androidx.compose.ui.b_2.n, composer, 48)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val keyHash = composerImpl.P
                    val locals = composerImpl.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val factory = NodeSetters.factory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, NodeSetters.setModifier)
                    val title = StringLookup.getString(R.string.chat_history, composer)
                    val titleStyle = androidx.compose.material3.x_2.Q(composer).f
                    val bold = androidx.compose.ui.text.font.f0.N0
                    val horizontalPadding = 24f
                    bf_2.b(
                        title, androidx.compose.foundation.layout.a_2.p(modifierBase, horizontalPadding, 0.0f, 2), 0L, 0L,
                        null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196656, 0, 65500
                    )
                    val chatState = this.state
                    // The name prefers record's title. When record is null, or its title is null,
                    // the title of the ChatRecord in chatState is used, read with !!, so chatState
                    // must then hold a record or the sheet throws.
                    var name = record?.title
                    if (name == null) {
                        val current = chatState.value as ChatRecord?
                        name = current!!.title
                    }
                    val subtitleStyle = androidx.compose.material3.x_2.Q(composer).h
                    val subtitleColor = androidx.compose.material3.x_2.J(composer).s
                    val verticalPadding = 4f
                    bf_2.b(
                        name, androidx.compose.foundation.layout.a_2.o(modifierBase, horizontalPadding, verticalPadding),
                        subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, subtitleStyle,
                        composer, 48, 3120, 55288
                    )
                    // Every card modifier is clipped to shape c from x_2.O and padded by 16f and
                    // 4f through a_2.o. Only the first card starts from spaceThenFillWidth; the
                    // others start from c_2.e with 1.0.
                    val firstRowModifier = ClipModifier.clip(
                        androidx.compose.foundation.layout.a_2.o(
                            ComposeHelpers.spaceThenFillWidth(modifierBase, padding, composer, modifierBase, 1.0f),
                            padding, verticalPadding
                        ),
                        androidx.compose.material3.x_2.O(composer).c
                    )
                    // Semantics for cards 1, 2, 3 and 5 come from SemanticsSetter with numbers 3
                    // to 6 and depend only on ctx. Card 4 uses ContextSemantics and also depends
                    // on record.
                    val firstContextChanged = composerImpl.i(ctx)
                    var firstSemantics = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (firstContextChanged || firstSemantics == empty) {
                        firstSemantics = SemanticsSetter(ctx, 3)
                        composerImpl.i0(firstSemantics)
                    }
                    val firstRow = SemanticsExt.withSemantics(firstRowModifier, false, firstSemantics as UnaryFunction)
                    // The first card's handler is built once, when O() equals l_2.a, and captures
                    // chatState and dialogState. Later passes reuse it even if those holders are
                    // replaced.
                    var openDialog = composerImpl.O()
                    if (openDialog == empty) {
                        openDialog = DialogOpenAction(chatState, dialogState, 5)
                        composerImpl.i0(openDialog)
                    }
                    // The card color is field r from x_2.J at alpha 0.5 for the first four cards;
                    // the last card uses field y at the same alpha. The content of cards 1, 2, 3
                    // and 5 is fixed and comes from ChatCardContents.
                    ad.a(
                        androidx.compose.foundation.n.n(firstRow, false, null, null, openDialog as NullaryFunction, 7), null,
                        ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).r, 0.5f), 0L, 0.0f, 0.0f, null,
                        ChatCardContents.firstOptionContent, composer, 12582912, 122
                    )
                    val secondRowModifier = ClipModifier.clip(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), padding, verticalPadding
                        ),
                        androidx.compose.material3.x_2.O(composer).c
                    )
                    val secondContextChanged = composerImpl.i(ctx)
                    var secondSemantics = composerImpl.O()
                    if (secondContextChanged || secondSemantics == empty) {
                        secondSemantics = SemanticsSetter(ctx, 4)
                        composerImpl.i0(secondSemantics)
                    }
                    val secondRow = SemanticsExt.withSemantics(secondRowModifier, false, secondSemantics as UnaryFunction)
                    // Cards 2 and 3 run the same check on list (through i) and onAction (through
                    // g), but pass 0 and 1 to ChatListAction, so each card keeps a handler of its
                    // own.
                    val secondListChanged = composerImpl.i(list) or composerImpl.g(onAction)
                    var secondAction = composerImpl.O()
                    if (secondListChanged || secondAction == empty) {
                        secondAction = ChatListAction(list, onAction, chatState, 0)
                        composerImpl.i0(secondAction)
                    }
                    ad.a(
                        androidx.compose.foundation.n.n(secondRow, false, null, null, secondAction as NullaryFunction, 7), null,
                        ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).r, 0.5f), 0L, 0.0f, 0.0f, null,
                        ChatCardContents.secondOptionContent, composer, 12582912, 122
                    )
                    val thirdRowModifier = ClipModifier.clip(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), padding, verticalPadding
                        ),
                        androidx.compose.material3.x_2.O(composer).c
                    )
                    val thirdContextChanged = composerImpl.i(ctx)
                    var thirdSemantics = composerImpl.O()
                    if (thirdContextChanged || thirdSemantics == empty) {
                        thirdSemantics = SemanticsSetter(ctx, 5)
                        composerImpl.i0(thirdSemantics)
                    }
                    val thirdRow = SemanticsExt.withSemantics(thirdRowModifier, false, thirdSemantics as UnaryFunction)
                    val thirdListChanged = composerImpl.i(list) or composerImpl.g(onAction)
                    var thirdAction = composerImpl.O()
                    if (thirdListChanged || thirdAction == empty) {
                        thirdAction = ChatListAction(list, onAction, chatState, 1)
                        composerImpl.i0(thirdAction)
                    }
                    ad.a(
                        androidx.compose.foundation.n.n(thirdRow, false, null, null, thirdAction as NullaryFunction, 7), null,
                        ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).r, 0.5f), 0L, 0.0f, 0.0f, null,
                        ChatCardContents.thirdOptionContent, composer, 12582912, 122
                    )
                    val fourthRowModifier = ClipModifier.clip(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), padding, verticalPadding
                        ),
                        androidx.compose.material3.x_2.O(composer).c
                    )
                    // Card 4 is the only card tied to record. Its semantics, its ScopedChatAction
                    // and its label, remembered from LabelContent(3, record), all take record, and
                    // the action also rebuilds on coroutineScope or repository.
                    val fourthSemanticsChanged = composerImpl.i(record) or composerImpl.i(ctx)
                    var fourthSemantics = composerImpl.O()
                    if (fourthSemanticsChanged || fourthSemantics == empty) {
                        fourthSemantics = ContextSemantics(11, record, ctx)
                        composerImpl.i0(fourthSemantics)
                    }
                    val fourthRow = SemanticsExt.withSemantics(fourthRowModifier, false, fourthSemantics as UnaryFunction)
                    val fourthActionChanged = composerImpl.i(record) or composerImpl.i(coroutineScope) or composerImpl.i(repository)
                    var fourthAction = composerImpl.O()
                    if (fourthActionChanged || fourthAction == empty) {
                        fourthAction = ScopedChatAction(record, coroutineScope, chatState, repository, 5)
                        composerImpl.i0(fourthAction)
                    }
                    ad.a(
                        androidx.compose.foundation.n.n(fourthRow, false, null, null, fourthAction as NullaryFunction, 7), null,
                        ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).r, 0.5f), 0L, 0.0f, 0.0f, null,
                        ComposableLambdas.remember(720226187, composer, LabelContent(3, record)), composer, 12582912, 122
                    )
                    val lastRowModifier = ClipModifier.clip(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), padding, verticalPadding
                        ),
                        androidx.compose.material3.x_2.O(composer).c
                    )
                    val lastContextChanged = composerImpl.i(ctx)
                    var lastSemantics = composerImpl.O()
                    if (lastContextChanged || lastSemantics == empty) {
                        lastSemantics = SemanticsSetter(ctx, 6)
                        composerImpl.i0(lastSemantics)
                    }
                    val lastRow = SemanticsExt.withSemantics(lastRowModifier, false, lastSemantics as UnaryFunction)
                    // The last card's handler depends only on onClose through g. It also captures
                    // chatState, which is not checked.
                    val onCloseChanged = composerImpl.g(onClose)
                    var lastAction = composerImpl.O()
                    if (onCloseChanged || lastAction == empty) {
                        lastAction = CallbackCloseAction(onClose, chatState, 2)
                        composerImpl.i0(lastAction)
                    }
                    ad.a(
                        androidx.compose.foundation.n.n(lastRow, false, null, null, lastAction as NullaryFunction, 7), null,
                        ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).y, 0.5f), 0L, 0.0f, 0.0f, null,
                        ChatCardContents.lastOptionContent, composer, 12582912, 122
                    )
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(modifierBase, 8f))
                    // The bottom button's StateResetAction is built once with chatState and never
                    // rebuilt. HorizontalAlignElement with b_2.o places the button, which is
                    // padded by 16f through a_2.p.
                    var resetAction = composerImpl.O()
                    if (resetAction == empty) {
                        resetAction = StateResetAction(chatState, 6)
                        composerImpl.i0(resetAction)
                    }
                    androidx.compose.material3.x_2.u(
                        resetAction as NullaryFunction,
                        androidx.compose.foundation.layout.a_2.p(HorizontalAlignElement(androidx.compose.ui.b_2.o), padding, 0.0f, 2),
                        false, null, null, null, null, ChatCardContents.closeButtonContent, composer, 805306374, 508
                    )
                    // This r(true) pairs with the column setup at the start of this branch; kind 0
                    // emits a single layout node.
                    composerImpl.r(true)
                }
                return Unit
            }
            // Kind 1 draws the plugin screen in one column. It shows an info card while not ready
            // and an error card when an error is set. Then it shows either a loading box, an
            // empty-state card or the plugin list. Last comes a dialog for a selected plugin,
            // placed after the column.
            1 -> {
                // pluginsState, readyState and errorState are cast to z2_2, although the
                // constructor took them as f1_2; only value is read from them here.
                val pluginsState = payload as androidx.compose.runtime.z2_2<*>
                val onOpen = callback as UnaryFunction
                val coroutineScope = scope as CoroutineScope
                val viewModel = extra as McpViewModel
                val readyState = extraTwo as androidx.compose.runtime.z2_2<*>
                val ctx = context as Context
                val errorState = extraThree as androidx.compose.runtime.z2_2<*>
                val insets = p1 as Insets
                val composer = p2 as androidx.compose.runtime.m
                val changed = p3 as Int
                // The dirty value is derived as in renderBackupButtons, here with g on insets. For
                // example, changed = 2 already has a bit in mask 6 set and stays 2; 2 and 0x13
                // gives 2, not 18, so the screen is drawn.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(insets)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    // The insets are applied to c_2.c through a_2.m first, then the 16f padding
                    // through a_2.n.
                    val filled = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c, insets)
                    val padding = 16f
                    val padded = androidx.compose.foundation.layout.a_2.n(filled, padding)
                    val top = Arrangements.top
                    val columnPolicy = ColumnPolicies.columnPolicy(top, androidx.compose.ui.b_2.m, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val keyHash = composerImpl.P
                    val locals = composerImpl.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, padded)
                    val factory = NodeSetters.factory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    androidx.compose.runtime.d_2.P(composer, locals, setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
                    val ready = readyState.value as Boolean
                    val modifierBase = androidx.compose.ui.o_2.a
                    // The info card shows whenever readyState is false, even while loading or when
                    // an error card also follows. Its content is remembered from InfoCardContent
                    // with viewModel and ctx.
                    if (!ready) {
                        composerImpl.Y(-1158349851)
                        val cardModifier = androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), 0.0f, 0.0f, 0.0f, padding, 7
                        )
                        val colorSchemeLocal = androidx.compose.material3.v2.a
                        // The info and error cards share the same modifier (full width plus 16f
                        // through a_2.r) and card color field y; only their content differs.
                        androidx.compose.material3.x_2.b(
                            cardModifier, null,
                            androidx.compose.material3.x_2.A(
                                (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).y, composer, 0
                            ),
                            null, null,
                            ComposableLambdas.remember(-1844549544, composer, InfoCardContent(9, viewModel, ctx)),
                            composer, 196614, 26
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1156518185)
                        composerImpl.r(false)
                    }
                    // An error card is added for any non-null error, independent of readiness.
                    // When the screen is not ready and an error is set, both cards appear one
                    // after the other.
                    val errorMessage = errorState.value as String?
                    if (errorMessage == null) {
                        composerImpl.Y(-1156423636)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1156423635)
                        val cardModifier = androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), 0.0f, 0.0f, 0.0f, padding, 7
                        )
                        val colorSchemeLocal = androidx.compose.material3.v2.a
                        androidx.compose.material3.x_2.b(
                            cardModifier, null,
                            androidx.compose.material3.x_2.A(
                                (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).y, composer, 0
                            ),
                            null, null,
                            ComposableLambdas.remember(-1562153509, composer, MessageContent(errorMessage, 17)),
                            composer, 196614, 26
                        )
                        composerImpl.r(false)
                    }
                    // Loading is read from secondState without a cast and is checked before
                    // readiness. Loading true with ready true shows only the loading box; loading
                    // false with ready false shows neither the list nor the empty card.
                    val loading = secondState.value as Boolean
                    val selectedState = this.state
                    val empty = androidx.compose.runtime.l_2.a
                    if (loading) {
                        composerImpl.Y(-1155292569)
                        val boxModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
                        // The box uses b_2.e and holds a column using b_2.n with flag 48. That
                        // column contains the ba_2.c element and the loading_your_plugins text,
                        // which comes after an 8f space.
                        val boxPolicy = BoxPolicies.boxPolicy(androidx.compose.ui.b_2.e, false)
                        val boxKeyHash = composerImpl.P
                        val boxLocals = composerImpl.n()
                        val boxMaterialized = androidx.compose.ui.a_2.c(composer, boxModifier)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(factory)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, boxLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                            androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
                        val loadingPolicy = ColumnPolicies.columnPolicy(top, androidx.compose.ui.b_2.n, composer, 48)
                        val loadingKeyHash = composerImpl.P
                        val loadingLocals = composerImpl.n()
                        val loadingMaterialized = androidx.compose.ui.a_2.c(composer, modifierBase)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(factory)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, loadingPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, loadingLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != loadingKeyHash) {
                            androidx.browser.trusted.a_2.u(loadingKeyHash, composerImpl, loadingKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, loadingMaterialized, setModifier)
                        ba_2.c(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        bf_2.b(
                            ComposeHelpers.spaceThenString(modifierBase, 8f, composer, R.string.loading_your_plugins, composer),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            131070
                        )
                        // No r(true) calls follow the box and inner column. This branch ends with
                        // b2_2.t on composerImpl instead, while the ready branch ends with
                        // r(false), so editing these nodes means revisiting that call.
                        androidx.compose.material3.b2_2.t(composerImpl, true, true, false)
                    } else if (readyState.value as Boolean) {
                        composerImpl.Y(-1154673499)
                        // An empty list shows PackageScreenContents.emptyListContent in a card
                        // colored from field r of the scheme. A non-empty list goes to the lazy
                        // column.
                        if ((pluginsState.value as List<*>).isEmpty()) {
                            composerImpl.Y(-1154625077)
                            val cardModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
                            val colorSchemeLocal = androidx.compose.material3.v2.a
                            androidx.compose.material3.x_2.b(
                                cardModifier, null,
                                androidx.compose.material3.x_2.A(
                                    (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).r, composer, 0
                                ),
                                null, null, PackageScreenContents.emptyListContent,
                                composer, 196614, 26
                            )
                            composerImpl.r(false)
                        } else {
                            composerImpl.Y(-1152884551)
                            val arrangement = Arrangements.spacedBy(8f)
                            // The list content is rebuilt when pluginsState or onOpen (through g)
                            // or coroutineScope or viewModel (through i) change. selectedState is
                            // captured without a check and given to PluginListContent.
                            val listChanged = composerImpl.g(pluginsState) or composerImpl.g(onOpen) or
                                composerImpl.i(coroutineScope) or composerImpl.i(viewModel)
                            var listContent = composerImpl.O()
                            if (listChanged || listContent == empty) {
                                val content = PluginListContent(pluginsState, onOpen, coroutineScope, viewModel, selectedState, 3)
                                composerImpl.i0(content)
                                listContent = content
                            }
                            // Items are spaced 8f apart by Arrangements.spacedBy, and listContent
                            // must be a UnaryFunction for the cast to hold.
                            LazyColumnHost.render(null, null, null, arrangement, null, null, false, listContent as UnaryFunction, composer, 24576, 239)
                            composerImpl.r(false)
                        }
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1151888521)
                        composerImpl.r(false)
                    }
                    // This r(true) pairs with the screen column, so the dialog below is emitted
                    // after the column rather than inside it.
                    composerImpl.r(true)
                    val details = selectedState.value as PluginDetails?
                    if (details == null) {
                        composerImpl.Y(-1462783978)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1462783977)
                        // dismiss is built once with selectedState and then reused. The confirm
                        // content gets coroutineScope, viewModel, details and selectedState; the
                        // dismiss content gets selectedState; the text gets details. Each is
                        // remembered under its own fixed key.
                        var dismiss = composerImpl.O()
                        if (dismiss == empty) {
                            dismiss = DismissAction(selectedState, 16)
                            composerImpl.i0(dismiss)
                        }
                        androidx.compose.material3.k0_2.a(
                            dismiss as NullaryFunction,
                            ComposableLambdas.remember(
                                783872766, composer,
                                ConfirmButtonContent(coroutineScope, viewModel, details, selectedState, 24)
                            ),
                            null,
                            ComposableLambdas.remember(-1314871236, composer, DismissButtonContent(selectedState, 10)),
                            null, PackageScreenContents.dialogTitleContent,
                            ComposableLambdas.remember(-168019943, composer, DialogTextContent(details, 2)),
                            null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276
                        )
                        composerImpl.r(false)
                    }
                }
                return Unit
            }
            // Kinds 2 to 5 forward all three arguments, and each renderer's Unit becomes invoke's
            // result.
            2 -> return renderSettingsItem(p1, p2, p3)
            3 -> return renderSelectorItem(p1, p2, p3)
            4 -> return renderBackupButtons(p1, p2, p3)
            5 -> return renderHttpTtsSettings(p1, p2, p3)
            else -> {
                val coroutineScope = scope as CoroutineScope
                val onChanged = payload as NullaryFunction
                // For this kind the context slot holds PreferencesManager, as set by the kind-6
                // constructor, so casting it to Context here would fail.
                val preferences = context as PreferencesManager
                val transparentState = secondState as androidx.compose.runtime.f1_2<*>
                val customColorState = extra as androidx.compose.runtime.f1_2<*>
                // colorState is typed as z2_2 but cast from f1_2. This branch reads only its
                // value, as a Number, for ColorInts.fromArgb.
                val colorState: androidx.compose.runtime.z2_2<*> = extraTwo as androidx.compose.runtime.f1_2<*>
                val pickerState = extraThree as androidx.compose.runtime.f1_2<*>
                val pickerColorState = callback as androidx.compose.runtime.f1_2<*>
                val composer = p2 as androidx.compose.runtime.m
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val padding = 16f
                    val modifierBase = androidx.compose.ui.o_2.a
                    val padded = androidx.compose.foundation.layout.a_2.n(modifierBase, padding)
                    val top = Arrangements.top
                    val startAlignment = androidx.compose.ui.b_2.m
                    val columnPolicy = ColumnPolicies.columnPolicy(top, startAlignment, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val keyHash = composerImpl.P
                    val locals = composerImpl.n()
                    val materialized = androidx.compose.ui.a_2.c(composer, padded)
                    val factory = NodeSetters.factory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    androidx.compose.runtime.d_2.P(composer, locals, setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
                    // The heading uses theme_statusbar_color, the same string that later titles
                    // the color row.
                    val heading = StringLookup.getString(R.string.theme_statusbar_color, composer)
                    val headingStyle = androidx.compose.material3.x_2.Q(composer).h
                    val spacing = 8f
                    bf_2.b(
                        heading, androidx.compose.foundation.layout.a_2.r(modifierBase, 0.0f, 0.0f, 0.0f, spacing, 7), 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 48, 0, 65532
                    )
                    // The three settings rows share one structure: full width with 8f through
                    // a_2.r, spaceBetween with b_2.k, a text column weighted 1.0 with fill true,
                    // and a switch from hd_2.a.
                    val hiddenRowModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), 0.0f, 0.0f, 0.0f, spacing, 7
                    )
                    val spaceBetween = Arrangements.spaceBetween
                    val centerVertically = androidx.compose.ui.b_2.k
                    val hiddenRowPolicy = RowPolicies.rowPolicy(spaceBetween, centerVertically, composer, 54)
                    val hiddenRowKeyHash = composerImpl.P
                    val hiddenRowLocals = composerImpl.n()
                    val hiddenRowMaterialized = androidx.compose.ui.a_2.c(composer, hiddenRowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, hiddenRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, hiddenRowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != hiddenRowKeyHash) {
                        androidx.browser.trusted.a_2.u(hiddenRowKeyHash, composerImpl, hiddenRowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, hiddenRowMaterialized, setModifier)
                    val rowScope = RowScopeImpl.INSTANCE
                    val hiddenTextModifier = rowScope.weight(modifierBase, 1.0f, true)
                    val hiddenTextPolicy = ColumnPolicies.columnPolicy(top, startAlignment, composer, 0)
                    val hiddenTextKeyHash = composerImpl.P
                    val hiddenTextLocals = composerImpl.n()
                    val hiddenTextMaterialized = androidx.compose.ui.a_2.c(composer, hiddenTextModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, hiddenTextPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, hiddenTextLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != hiddenTextKeyHash) {
                        androidx.browser.trusted.a_2.u(hiddenTextKeyHash, composerImpl, hiddenTextKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, hiddenTextMaterialized, setModifier)
                    bf_2.b(
                        StringLookup.getString(R.string.theme_statusbar_hidden, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, androidx.compose.material3.x_2.Q(composer).k, composer, 0, 0, 65534
                    )
                    val hiddenDescription = StringLookup.getString(R.string.theme_statusbar_hidden_desc, composer)
                    val hiddenDescriptionStyle = androidx.compose.material3.x_2.Q(composer).l
                    bf_2.b(
                        hiddenDescription, null, androidx.compose.material3.x_2.J(composer).s, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, hiddenDescriptionStyle, composer, 0, 0, 65530
                    )
                    composerImpl.r(true)
                    val hiddenState = this.state
                    // The switch reads its checked value through StatusBarSettings.readHidden. The
                    // enabling and dimming in the rows below read hiddenState.value directly as a
                    // Boolean.
                    val hidden = StatusBarSettings.readHidden(hiddenState)
                    // Each of the three toggle handlers depends on coroutineScope (through i),
                    // onChanged (through g) and preferences (through i), not on the holder it
                    // changes. The handlers differ in the first number (0, 1, 2) and in the holder
                    // they receive.
                    val hiddenToggleChanged = composerImpl.i(coroutineScope) or composerImpl.g(onChanged) or composerImpl.i(preferences)
                    var onHiddenToggle = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (hiddenToggleChanged || onHiddenToggle == empty) {
                        onHiddenToggle = SettingsToggleHandler2(0, hiddenState, preferences, coroutineScope, onChanged)
                        composerImpl.i0(onHiddenToggle)
                    }
                    // The hidden switch gets false as its fourth argument and 124 as its last. The
                    // other two switches pass their computed enabled flag and 108.
                    hd_2.a(hidden, onHiddenToggle as UnaryFunction, null, false, null, null, composer, 0, 124)
                    composerImpl.r(true)
                    androidx.compose.material3.x_2.k(
                        androidx.compose.foundation.layout.a_2.p(modifierBase, 0.0f, spacing, 1), 0.0f,
                        0L, composer, 6, 6
                    )
                    val transparentRowModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), 0.0f, 0.0f, 0.0f, spacing, 7
                    )
                    val transparentRowPolicy = RowPolicies.rowPolicy(spaceBetween, centerVertically, composer, 54)
                    val transparentRowKeyHash = composerImpl.P
                    val transparentRowLocals = composerImpl.n()
                    val transparentRowMaterialized = androidx.compose.ui.a_2.c(composer, transparentRowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, transparentRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, transparentRowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != transparentRowKeyHash) {
                        androidx.browser.trusted.a_2.u(transparentRowKeyHash, composerImpl, transparentRowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, transparentRowMaterialized, setModifier)
                    val transparentTextModifier = rowScope.weight(modifierBase, 1.0f, true)
                    val transparentTextPolicy = ColumnPolicies.columnPolicy(top, startAlignment, composer, 0)
                    val transparentTextKeyHash = composerImpl.P
                    val transparentTextLocals = composerImpl.n()
                    val transparentTextMaterialized = androidx.compose.ui.a_2.c(composer, transparentTextModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, transparentTextPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, transparentTextLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != transparentTextKeyHash) {
                        androidx.browser.trusted.a_2.u(transparentTextKeyHash, composerImpl, transparentTextKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, transparentTextMaterialized, setModifier)
                    val transparentTitle = StringLookup.getString(R.string.theme_statusbar_transparent, composer)
                    val transparentTitleStyle = androidx.compose.material3.x_2.Q(composer).k
                    val transparentTitleColor: Long
                    // A disabled row's texts are drawn at alpha 0.38 of their normal color. The
                    // transparent row dims when hidden is true; the custom row dims when either
                    // hidden or transparent is true.
                    if (hiddenState.value as Boolean) {
                        composerImpl.Y(-1034329420)
                        transparentTitleColor = ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).q, 0.38f)
                    } else {
                        composerImpl.Y(-1034327798)
                        transparentTitleColor = androidx.compose.material3.x_2.J(composer).q
                    }
                    // A single r(false) after the if and else pairs with whichever Y ran. In the
                    // custom row, each title branch calls r(false) itself, which gives the same
                    // pairing.
                    composerImpl.r(false)
                    bf_2.b(
                        transparentTitle, null, transparentTitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, transparentTitleStyle, composer, 0, 0, 65530
                    )
                    val transparentDescription = StringLookup.getString(R.string.theme_statusbar_transparent_desc, composer)
                    val transparentDescriptionStyle = androidx.compose.material3.x_2.Q(composer).l
                    val transparentDescriptionColor: Long
                    if (hiddenState.value as Boolean) {
                        composerImpl.Y(-1034316460)
                        transparentDescriptionColor = ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).s, 0.38f)
                    } else {
                        composerImpl.Y(-1034314831)
                        transparentDescriptionColor = androidx.compose.material3.x_2.J(composer).s
                    }
                    composerImpl.r(false)
                    bf_2.b(
                        transparentDescription, null, transparentDescriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, transparentDescriptionStyle, composer, 0, 0, 65530
                    )
                    composerImpl.r(true)
                    val transparent = StatusBarSettings.readTransparent(transparentState)
                    // The transparent switch is enabled only when hidden is false. With hidden
                    // true, the switch is drawn disabled, whatever readTransparent returns.
                    val transparentEnabled = !(hiddenState.value as Boolean)
                    val transparentToggleChanged = composerImpl.i(coroutineScope) or composerImpl.g(onChanged) or composerImpl.i(preferences)
                    var onTransparentToggle = composerImpl.O()
                    if (transparentToggleChanged || onTransparentToggle == empty) {
                        val handler = SettingsToggleHandler2(1, transparentState, preferences, coroutineScope, onChanged)
                        composerImpl.i0(handler)
                        onTransparentToggle = handler
                    }
                    hd_2.a(transparent, onTransparentToggle as UnaryFunction, null, transparentEnabled, null, null, composer, 0, 108)
                    composerImpl.r(true)
                    androidx.compose.material3.x_2.k(
                        androidx.compose.foundation.layout.a_2.p(modifierBase, 0.0f, spacing, 1), 0.0f,
                        0L, composer, 6, 6
                    )
                    val customRowModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), 0.0f, 0.0f, 0.0f, spacing, 7
                    )
                    val customRowPolicy = RowPolicies.rowPolicy(spaceBetween, centerVertically, composer, 54)
                    val customRowKeyHash = composerImpl.P
                    val customRowLocals = composerImpl.n()
                    val customRowMaterialized = androidx.compose.ui.a_2.c(composer, customRowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, customRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, customRowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != customRowKeyHash) {
                        androidx.browser.trusted.a_2.u(customRowKeyHash, composerImpl, customRowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, customRowMaterialized, setModifier)
                    val customTextModifier = rowScope.weight(modifierBase, 1.0f, true)
                    val customTextPolicy = ColumnPolicies.columnPolicy(top, startAlignment, composer, 0)
                    val customTextKeyHash = composerImpl.P
                    val customTextLocals = composerImpl.n()
                    val customTextMaterialized = androidx.compose.ui.a_2.c(composer, customTextModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, customTextPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, customTextLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != customTextKeyHash) {
                        androidx.browser.trusted.a_2.u(customTextKeyHash, composerImpl, customTextKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, customTextMaterialized, setModifier)
                    val customTitle = StringLookup.getString(R.string.theme_use_custom_statusbar_color, composer)
                    val customTitleStyle = androidx.compose.material3.x_2.Q(composer).k
                    val customTitleColor: Long
                    // The custom row is enabled only when both transparent and hidden are false.
                    // The same condition is computed four times (title, description, switch, color
                    // row), so all four must change together.
                    if (!(transparentState.value as Boolean) && !(hiddenState.value as Boolean)) {
                        composerImpl.Y(311427497)
                        customTitleColor = androidx.compose.material3.x_2.J(composer).q
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(311425875)
                        customTitleColor = ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).q, 0.38f)
                        composerImpl.r(false)
                    }
                    bf_2.b(
                        customTitle, null, customTitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        customTitleStyle, composer, 0, 0, 65530
                    )
                    val customDescription = StringLookup.getString(R.string.theme_use_custom_statusbar_color_desc, composer)
                    val customDescriptionStyle = androidx.compose.material3.x_2.Q(composer).l
                    val customDescriptionColor: Long
                    if (!(transparentState.value as Boolean) && !(hiddenState.value as Boolean)) {
                        composerImpl.Y(311441552)
                        customDescriptionColor = androidx.compose.material3.x_2.J(composer).s
                    } else {
                        composerImpl.Y(311439923)
                        customDescriptionColor = ColorOps.withAlpha(androidx.compose.material3.x_2.J(composer).s, 0.38f)
                    }
                    composerImpl.r(false)
                    bf_2.b(
                        customDescription, null, customDescriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, customDescriptionStyle, composer, 0, 0, 65530
                    )
                    composerImpl.r(true)
                    // customColor is read directly from the holder, not through a
                    // StatusBarSettings reader as the first two switches are.
                    val customColor = customColorState.value as Boolean
                    val customEnabled = !(transparentState.value as Boolean) && !(hiddenState.value as Boolean)
                    val customToggleChanged = composerImpl.i(coroutineScope) or composerImpl.g(onChanged) or composerImpl.i(preferences)
                    var onCustomToggle = composerImpl.O()
                    if (customToggleChanged || onCustomToggle == empty) {
                        val handler = SettingsToggleHandler2(2, customColorState, preferences, coroutineScope, onChanged)
                        composerImpl.i0(handler)
                        onCustomToggle = handler
                    }
                    hd_2.a(customColor, onCustomToggle as UnaryFunction, null, customEnabled, null, null, composer, 0, 108)
                    composerImpl.r(true)
                    // The color row is drawn whenever customColorState is true, even when the row
                    // is disabled. For example, custom true with transparent true shows the row
                    // with colorEnabled false.
                    if (customColorState.value as Boolean) {
                        composerImpl.Y(-1393585448)
                        androidx.compose.material3.x_2.k(
                            androidx.compose.foundation.layout.a_2.p(modifierBase, 0.0f, spacing, 1),
                            0.0f, 0L, composer, 6, 6
                        )
                        val colorTitle = StringLookup.getString(R.string.theme_statusbar_color, composer)
                        // A stored Int passes through unchanged. A Long also passes the Number
                        // cast, and toInt keeps only its low 32 bits.
                        val color = ColorInts.fromArgb((colorState.value as Number).toInt())
                        val colorEnabled = !(transparentState.value as Boolean) && !(hiddenState.value as Boolean)
                        val colorRowModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
                        // The picker opener is built once and captures transparentState,
                        // hiddenState, pickerState and pickerColorState, but not colorState; later
                        // passes reuse it.
                        var openPicker = composerImpl.O()
                        if (openPicker == empty) {
                            val opener = ColorPickerOpener(2, transparentState, hiddenState, pickerState, pickerColorState)
                            composerImpl.i0(opener)
                            openPicker = opener
                        }
                        // ColorSettingRow receives colorEnabled apart from the click handler.
                        // ColorPickerOpener also holds the transparent and hidden holders, which
                        // are the same ones that colorEnabled is computed from.
                        SettingsComponents.ColorSettingRow(
                            colorTitle, color, colorEnabled, colorRowModifier, openPicker as NullaryFunction,
                            composer, 27648, 0
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1392762832)
                        composerImpl.r(false)
                    }
                    composerImpl.r(true)
                }
                return Unit
            }
        }
    }

    /**
     * This is the kind-1 constructor. The plugin holder goes to payload, onOpen to callback, the
     * loading holder to secondState and the selection to state, matching the casts in invoke's
     * kind-1 branch.
     */
    constructor(
        pluginsState: androidx.compose.runtime.f1_2<*>,
        onOpen: UnaryFunction,
        scope: CoroutineScope,
        viewModel: McpViewModel,
        readyState: androidx.compose.runtime.f1_2<*>,
        context: Context,
        errorState: androidx.compose.runtime.f1_2<*>,
        loadingState: androidx.compose.runtime.f1_2<*>,
        selectedState: androidx.compose.runtime.f1_2<*>
    ) {
        this.kind = 1
        this.payload = pluginsState
        this.callback = onOpen
        this.scope = scope
        this.extra = viewModel
        this.extraTwo = readyState
        this.context = context
        this.extraThree = errorState
        this.secondState = loadingState
        this.state = selectedState
    }

    /**
     * This is the kind-0 constructor. record is the only nullable argument and is stored in
     * payload, which kind 0 casts to ChatRecord?, so null is accepted there.
     */
    constructor(
        record: ChatRecord?,
        context: Context,
        list: List<*>,
        onAction: TernaryFunction,
        scope: CoroutineScope,
        repository: ChatRepository,
        onClose: UnaryFunction,
        chatState: androidx.compose.runtime.f1_2<*>,
        dialogState: androidx.compose.runtime.f1_2<*>
    ) {
        this.kind = 0
        this.payload = record
        this.context = context
        this.extra = list
        this.extraTwo = onAction
        this.scope = scope
        this.extraThree = repository
        this.callback = onClose
        this.state = chatState
        this.secondState = dialogState
    }

    /**
     * This is the kind-2 constructor. The five value holders fill state, secondState, payload,
     * extra and extraTwo in order, and renderSettingsItem reads them back in that order as first
     * to fifth.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        firstValueState: androidx.compose.runtime.f1_2<*>,
        secondValueState: androidx.compose.runtime.f1_2<*>,
        thirdValueState: androidx.compose.runtime.f1_2<*>,
        fourthValueState: androidx.compose.runtime.f1_2<*>,
        fifthValueState: androidx.compose.runtime.f1_2<*>,
        enabledState: androidx.compose.runtime.f1_2<*>,
        extraState: androidx.compose.runtime.f1_2<*>
    ) {
        this.kind = 2
        this.scope = scope
        this.context = context
        this.state = firstValueState
        this.secondState = secondValueState
        this.payload = thirdValueState
        this.extra = fourthValueState
        this.extraTwo = fifthValueState
        this.extraThree = enabledState
        this.callback = extraState
    }

    /**
     * This is the kind-4 constructor. firstBackupState goes to state and is handed to
     * BackupAction; the other four backup holders fill secondState, extraTwo, extraThree and
     * callback.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        backupManager: RoomBackupManager,
        launcher: PickerLauncher,
        firstBackupState: androidx.compose.runtime.f1_2<*>,
        secondBackupState: androidx.compose.runtime.f1_2<*>,
        thirdBackupState: androidx.compose.runtime.f1_2<*>,
        fourthBackupState: androidx.compose.runtime.f1_2<*>,
        fifthBackupState: androidx.compose.runtime.f1_2<*>
    ) {
        this.kind = 4
        this.scope = scope
        this.context = context
        this.payload = backupManager
        this.extra = launcher
        this.state = firstBackupState
        this.secondState = secondBackupState
        this.extraTwo = thirdBackupState
        this.extraThree = fourthBackupState
        this.callback = fifthBackupState
    }

    /**
     * This is the kind-3 constructor. countState fills state and is the only holder read as a
     * Number. pendingState and dialogState reach SelectorApplyAction but are not read by
     * renderSelectorItem itself.
     */
    constructor(
        scope: CoroutineScope,
        preferences: SelectorPreferences,
        context: Context,
        launcher: PickerLauncher,
        countState: androidx.compose.runtime.f1_2<*>,
        selectionState: androidx.compose.runtime.f1_2<*>,
        labelState: androidx.compose.runtime.f1_2<*>,
        pendingState: androidx.compose.runtime.f1_2<*>,
        dialogState: androidx.compose.runtime.f1_2<*>
    ) {
        this.kind = 3
        this.scope = scope
        this.payload = preferences
        this.context = context
        this.extra = launcher
        this.state = countState
        this.secondState = selectionState
        this.extraTwo = labelState
        this.extraThree = pendingState
        this.callback = dialogState
    }

    /**
     * This is the kind-6 constructor. preferences is stored in the context slot and onChanged in
     * payload, so the kind-6 branch casts context to PreferencesManager, not to Context.
     */
    constructor(
        scope: CoroutineScope,
        onChanged: NullaryFunction,
        preferences: PreferencesManager,
        hiddenState: androidx.compose.runtime.f1_2<*>,
        transparentState: androidx.compose.runtime.f1_2<*>,
        customColorState: androidx.compose.runtime.f1_2<*>,
        colorState: androidx.compose.runtime.f1_2<*>,
        pickerState: androidx.compose.runtime.f1_2<*>,
        pickerColorState: androidx.compose.runtime.f1_2<*>
    ) {
        this.kind = 6
        this.scope = scope
        this.payload = onChanged
        this.context = preferences
        this.state = hiddenState
        this.secondState = transparentState
        this.extra = customColorState
        this.extraTwo = colorState
        this.extraThree = pickerState
        this.callback = pickerColorState
    }
}
