/*
 * Builds the content for two screens from one callable class, and the layout is picked by a
 * variant fixed at construction. Both constructors fill the same fields. The first one stores card
 * states, a settings controller, a label string and a terminal controller into fields named for
 * the packages screen, and invoke casts them back for each variant. Variant 0 emits eight
 * full-width cards that share one surface color, each driven by its own card lambda. Any other
 * variant emits a tab row, the body of the selected tab and up to five dialogs, each shown only
 * when its state value reads true.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.material3.ae_2
import androidx.compose.material3.dc_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.g2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.z2_2
import com.cylaria.api.chat.brain.BrainLambda
import com.cylaria.api.chat.brain.ComposeErrors
import com.cylaria.auth.ContextCardLambda
import com.cylaria.auth.StateLambda
import com.cylaria.core.tools.LocalizedText
import com.cylaria.core.tools.ToolEntry
import com.cylaria.core.tools.ToolInfo
import com.cylaria.data.backup.BackupLambda
import com.cylaria.data.model.ToolConfig
import com.cylaria.data.preferences.PreferencesStore
import com.cylaria.data.skill.SkillStore
import com.cylaria.terminal.utils.TerminalController
import com.cylaria.ui.features.packages.components.dialogs.ComponentDialogs
import com.cylaria.ui.features.packages.dialogs.PackageDialogs
import com.cylaria.ui.features.packages.screens.PackagesScreens
import com.cylaria.ui.features.packages.screens.ScopeMessageLambda
import com.cylaria.ui.features.packages.screens.StateSetterLambda
import com.cylaria.ui.features.packages.screens.StateToggleLambda
import com.cylaria.ui.features.packages.screens.ToolActionLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Content lambda shared by two screens: [variant] 0 lays out a column of cards, any other
 * value the packages screen with its tabs and dialogs. Property names follow the packages screen.
 */
class ScreenLambda : qi.o_2 {
    /**
     * Fixed per instance: the first constructor sets 0 and the second sets 1, and invoke sends
     * every non-zero value to the packages branch. A field therefore only ever holds the type its
     * own constructor stored.
     */
    val variant: Int
    val context: Context
    val currentValues: z2_2
    /**
     * Fields typed Any hold different types per variant. In variant 0, for example, host holds
     * firstCardValue, scope holds firstCardExtra and preferences holds secondCardState, while
     * variant 1 stores the host, CoroutineScope and PreferencesStore there. Each branch of invoke
     * casts them back, so a field's use must match the constructor that filled it.
     */
    val host: Any
    val showValuesDialog: Any
    val scope: Any
    val preferences: Any
    val skills: Any
    val toolsByName: f1_2
    val messageHost: Any
    val onFirstTabAction: Any
    val onSecondTabAction: Any
    val showEditDialog: z2_2
    val showActionsDialog: Any
    val valuesByKey: f1_2
    val showActionDialog: Any
    val selectedTab: f1_2
    val showDetailsDialog: f1_2
    val selectedName: f1_2
    val selectedTool: f1_2
    val showConfigDialog: f1_2
    val firstActionState: f1_2
    val secondActionState: f1_2
    val thirdActionState: f1_2
    val editedValues: z2_2
    val toolConfig: f1_2

    /**
     * Card-screen constructor. Each card argument goes into a packages-named field in parameter
     * order, so the terminal state and its seven options end up in selectedTab through
     * thirdActionState. The last card pair ends up in editedValues and toolConfig.
     */
    constructor(
        context: Context,
        firstCardState: f1_2,
        firstCardValue: f1_2,
        settings: SettingsController,
        firstCardExtra: f1_2,
        secondCardState: f1_2,
        secondCardValue: f1_2,
        secondCardExtra: f1_2,
        thirdCardState: f1_2,
        thirdCardValue: f1_2,
        fourthCardState: f1_2,
        fifthCardState: f1_2,
        label: String,
        labelState: f1_2,
        terminal: TerminalController,
        terminalState: f1_2,
        firstTerminalOption: f1_2,
        secondTerminalOption: f1_2,
        thirdTerminalOption: f1_2,
        fourthTerminalOption: f1_2,
        fifthTerminalOption: f1_2,
        sixthTerminalOption: f1_2,
        seventhTerminalOption: f1_2,
        lastCardState: f1_2,
        lastCardValue: f1_2,
    ) {
        variant = 0
        this.context = context
        currentValues = firstCardState
        host = firstCardValue
        // The settings controller is kept in an Any field and cast back to SettingsController in
        // variant 0. The same instance is then handed to five of the eight card lambdas.
        showValuesDialog = settings
        scope = firstCardExtra
        preferences = secondCardState
        skills = secondCardValue
        toolsByName = secondCardExtra
        messageHost = thirdCardState
        onFirstTabAction = thirdCardValue
        onSecondTabAction = fourthCardState
        showEditDialog = fifthCardState
        // The label string and, two lines below, the terminal controller sit in fields that
        // variant 1 uses for dialog visibility state.
        showActionsDialog = label
        valuesByKey = labelState
        showActionDialog = terminal
        selectedTab = terminalState
        showDetailsDialog = firstTerminalOption
        selectedName = secondTerminalOption
        selectedTool = thirdTerminalOption
        showConfigDialog = fourthTerminalOption
        firstActionState = fifthTerminalOption
        secondActionState = sixthTerminalOption
        thirdActionState = seventhTerminalOption
        editedValues = lastCardState
        toolConfig = lastCardValue
    }

    /**
     * Packages-screen constructor. Each argument lands in the field of the same name, so no
     * remapping happens here, unlike the card constructor.
     */
    constructor(
        toolsByName: f1_2,
        context: Context,
        host: og.b_2,
        scope: CoroutineScope,
        preferences: PreferencesStore,
        valuesByKey: f1_2,
        selectedTab: f1_2,
        skills: SkillStore,
        messageHost: dc_2,
        onFirstTabAction: qi.a_2,
        onSecondTabAction: qi.a_2,
        showDetailsDialog: f1_2,
        selectedName: f1_2,
        selectedTool: f1_2,
        showConfigDialog: f1_2,
        firstActionState: f1_2,
        secondActionState: f1_2,
        thirdActionState: f1_2,
        toolConfig: f1_2,
        showEditDialog: f1_2,
        currentValues: z2_2,
        editedValues: f1_2,
        showValuesDialog: f1_2,
        showActionsDialog: f1_2,
        showActionDialog: f1_2,
    ) {
        variant = 1
        this.toolsByName = toolsByName
        this.context = context
        this.host = host
        this.scope = scope
        this.preferences = preferences
        this.valuesByKey = valuesByKey
        this.selectedTab = selectedTab
        this.skills = skills
        this.messageHost = messageHost
        this.onFirstTabAction = onFirstTabAction
        this.onSecondTabAction = onSecondTabAction
        this.showDetailsDialog = showDetailsDialog
        this.selectedName = selectedName
        this.selectedTool = selectedTool
        this.showConfigDialog = showConfigDialog
        this.firstActionState = firstActionState
        this.secondActionState = secondActionState
        this.thirdActionState = thirdActionState
        this.toolConfig = toolConfig
        this.showEditDialog = showEditDialog
        this.currentValues = currentValues
        this.editedValues = editedValues
        this.showValuesDialog = showValuesDialog
        this.showActionsDialog = showActionsDialog
        this.showActionDialog = showActionDialog
    }

    /**
     * Both branches read the padding, the composer and the change bits from the three untyped
     * arguments, and both return Unit. The casts throw if a caller passes other types.
     */
    override fun invoke(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                // Recovers the card-screen values from the fields the first constructor filled.
                // Fields already typed f1_2 or z2_2, such as currentValues, toolsByName and
                // selectedTab, are used directly below without a cast.
                val firstCardValue = host as z2_2
                val settings = showValuesDialog as SettingsController
                val firstCardExtra = scope as z2_2
                val secondCardState = preferences as z2_2
                val secondCardValue = skills as z2_2
                val thirdCardState = messageHost as z2_2
                val thirdCardValue = onFirstTabAction as z2_2
                val fourthCardState = onSecondTabAction as z2_2
                val label = showActionsDialog as String
                val terminal = showActionDialog as TerminalController
                val padding = paddingArg as x.z0_2
                val composer = composerArg as androidx.compose.runtime.m
                val changed = changedArg as Int
                // Skip when the padding is unchanged and the composer allows skipping.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as q_2).g(padding)) 4 else 2)
                } else {
                    changed
                }
                // The mask 0x13 keeps bits 1, 2 and 16, and only 18 (bits 2 and 16 set, bit 1
                // clear) leads to F() being consulted. Example: dirty 18 gives 18 & 0x13 = 18, so
                // F() decides. Dirty 20 gives 16, so the content is emitted.
                if ((dirty and 0x13) == 18 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    // The padding from paddingArg is applied first and then the FillElement c_2.c.
                    // The result is wrapped by n.v together with the value of n.s(composer), and
                    // only this wrapped modifier goes into the layout node below.
                    val columnModifier: androidx.compose.ui.r_2 = androidx.compose.foundation.n.v(
                        androidx.compose.foundation.layout.a_2.m(modifierCompanion, padding)
                            .i(androidx.compose.foundation.layout.c_2.c),
                        androidx.compose.foundation.n.s(composer),
                    )
                    val column = composer as q_2
                    column.Z(-483455358)
                    // Measure policy built from x.j.c and b_2.m. It is handed to the node with the
                    // o1.j.g setter right after the node step.
                    val measurePolicy: x.u_2 = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, column, 0)
                    column.Z(-1323940314)
                    val compositeKeyHash = column.P
                    val localMap: androidx.compose.runtime.r1_2 = column.n()
                    val nodeConstructor: o1.i_2 = o1.j.b
                    val skippableContent: q0.b_2 = m1.z0_2.h(columnModifier)
                    column.c0()
                    // The node step depends on the O flag: when it is set, m receives
                    // nodeConstructor, and otherwise l0 runs. The policy and local map are passed
                    // only after this step.
                    if (column.O) {
                        column.m(nodeConstructor)
                    } else {
                        column.l0()
                    }
                    androidx.compose.runtime.d_2.P(column, measurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(column, localMap, o1.j.f)
                    val setCompositeKeyHash: o1.h_2 = o1.j.j
                    // The composite key hash read before the node step is passed again through
                    // setCompositeKeyHash when O is true or when O() returns a different value.
                    // Example: hash 7 against a stored 7 with O false skips the call.
                    if (column.O || column.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, column, compositeKeyHash, setCompositeKeyHash)
                    }
                    // Unlike the packages branch, this branch hands the modifier over as
                    // skippableContent in this call instead of through a setter. The cards that
                    // follow are emitted inside it.
                    androidx.compose.material3.b2_2.q(0, skippableContent, g2(column), column, 2058660585)
                    // Each card uses a full-width modifier (fraction 1.0f) padded by 16, and every
                    // card after the first rebuilds this chain inline with the same values.
                    val fullWidth: androidx.compose.ui.r_2 = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    val cardPadding = 16f
                    val firstCardModifier: androidx.compose.ui.r_2 =
                        androidx.compose.foundation.layout.a_2.n(fullWidth, cardPadding)
                    // One surface color feeds all eight cards through x_2.A and is also passed to
                    // the x_2.k call after the last card.
                    val cardColor: Long = TerminalColors.surfaceColor
                    // First card: currentValues (firstCardState), host (firstCardValue), the
                    // settings controller and scope (firstCardExtra). Each card uses the same
                    // trailing arguments 196614 and 26 and its own integer key for q0.c_2.b.
                    androidx.compose.material3.x_2.b(
                        firstCardModifier, null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(
                            -2071017028, column,
                            SettingsCardLambda(context, currentValues, firstCardValue, settings, firstCardExtra),
                        ),
                        column, 196614, 26,
                    )
                    // Second card: secondCardState, then settings, then secondCardValue and
                    // secondCardExtra (stored in toolsByName). Settings comes second here, not
                    // fourth as in the first card.
                    androidx.compose.material3.x_2.b(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), cardPadding,
                        ),
                        null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(
                            -632586637, column,
                            SettingsCardLambda(context, secondCardState, settings, secondCardValue, toolsByName),
                        ),
                        column, 196614, 26,
                    )
                    // Third card pairs messageHost and onFirstTabAction, which hold thirdCardState
                    // and thirdCardValue, with settings and a trailing 0.
                    androidx.compose.material3.x_2.b(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), cardPadding,
                        ),
                        null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(
                            622195380, column,
                            PairedSettingsCardLambda(context, thirdCardState, thirdCardValue, settings, 0),
                        ),
                        column, 196614, 26,
                    )
                    // Fourth and fifth cards share SingleSettingCardLambda and differ only in
                    // their state (fourthCardState, fifthCardState) and their trailing integer, 0
                    // or 1.
                    androidx.compose.material3.x_2.b(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), cardPadding,
                        ),
                        null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(1876977397, column, SingleSettingCardLambda(context, settings, fourthCardState, 0)),
                        column, 196614, 26,
                    )
                    androidx.compose.material3.x_2.b(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), cardPadding,
                        ),
                        null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(-1163207882, column, SingleSettingCardLambda(context, settings, showEditDialog, 1)),
                        column, 196614, 26,
                    )
                    // Sixth card: the label string with the state stored in valuesByKey.
                    // ContextCardLambda is used again for the last card with trailing 2 instead of
                    // 1.
                    androidx.compose.material3.x_2.b(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), cardPadding,
                        ),
                        null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(91574135, column, ContextCardLambda(context, label, valuesByKey, 1)),
                        column, 196614, 26,
                    )
                    // Terminal card: the controller plus the terminal state and its seven options,
                    // which the first constructor stored in selectedTab through thirdActionState,
                    // in that order.
                    androidx.compose.material3.x_2.b(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), cardPadding,
                        ),
                        null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(
                            1346356152, column,
                            TerminalCardLambda(
                                context, terminal, selectedTab, showDetailsDialog, selectedName, selectedTool,
                                showConfigDialog, firstActionState, secondActionState, thirdActionState,
                            ),
                        ),
                        column, 196614, 26,
                    )
                    // Last card: editedValues and toolConfig, which hold lastCardState and
                    // lastCardValue.
                    androidx.compose.material3.x_2.b(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), cardPadding,
                        ),
                        null, androidx.compose.material3.x_2.A(cardColor, column, 6), null, null,
                        q0.c_2.b(-1693829127, column, ContextCardLambda(context, editedValues, toolConfig, 2)),
                        column, 196614, 26,
                    )
                    // Called after all eight cards with the same surface color, followed by the
                    // b2_2.u call that ends this branch's content.
                    androidx.compose.material3.x_2.k(null, 0.0f, cardColor, column, 384, 3)
                    androidx.compose.material3.b2_2.u(column, false, true, false, false)
                }
                return Unit
            }

            else -> {
                // Casts back the packages-screen values. Visibility states are cast to f1_2 so
                // their value can be read as Boolean in the dialog checks below.
                val packagesHost = host as og.b_2
                val coroutineScope = scope as CoroutineScope
                val prefs = preferences as PreferencesStore
                val skillStore = skills as SkillStore
                val messages = messageHost as dc_2
                val firstTabAction = onFirstTabAction as qi.a_2
                val secondTabAction = onSecondTabAction as qi.a_2
                val editDialogShown = showEditDialog as f1_2
                val editedState: z2_2 = editedValues as f1_2
                val valuesDialogShown = showValuesDialog as f1_2
                val actionsDialogShown = showActionsDialog as f1_2
                val actionDialogShown = showActionDialog as f1_2
                val padding = paddingArg as x.z0_2
                val composer = composerArg as androidx.compose.runtime.m
                val changed = changedArg as Int
                // Skip when the padding is unchanged and the composer allows skipping.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as q_2).g(padding)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // The FillElement is used twice: here, padded as the outer node's modifier,
                    // and unpadded as the inner box's modifier.
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier: androidx.compose.ui.r_2 =
                        androidx.compose.foundation.layout.a_2.m(fillMaxSize, padding)
                    val measurePolicy: x.u_2 = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val column = composer as q_2
                    val compositeKeyHash = column.P
                    val localMap: androidx.compose.runtime.r1_2 = column.n()
                    // Unlike variant 0, the modifier goes through a_2.c with the composer and is
                    // handed to the node by the o1.j.d setter after the key hash step.
                    val materializedModifier: androidx.compose.ui.r_2 =
                        androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val nodeConstructor: o1.i_2 = o1.j.b
                    column.c0()
                    if (column.O) {
                        column.m(nodeConstructor)
                    } else {
                        column.l0()
                    }
                    val setMeasurePolicy: o1.h_2 = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, setMeasurePolicy)
                    val setLocalMap: o1.h_2 = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
                    val setCompositeKeyHash: o1.h_2 = o1.j.j
                    if (column.O || column.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, column, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier: o1.h_2 = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, materializedModifier, setModifier)
                    val tab: f1_2 = selectedTab
                    // Tab row: the selected index is the ordinal of the selectedTab value.
                    // StateLambda and TabsLambda both receive the same tab state, with their own
                    // keys and trailing integers.
                    ae_2.c(
                        (tab.value as mh.a_2).ordinal,
                        androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f), 0L, 0L,
                        q0.c_2.c(-306255785, composer, StateLambda(tab, 15)),
                        PackagesScreens.tabRowDivider,
                        q0.c_2.c(-533367209, composer, TabsLambda(tab, context, 20)),
                        composer, 1794096, 12,
                    )
                    // The inner node reuses nodeConstructor and the column's setters but has its
                    // own policy from x.o_2.e, its own key hash read and an unpadded modifier. It
                    // is closed by r(true) before the dialogs are emitted.
                    val boxPolicy: m1.i0_2 = x.o_2.e(androidx.compose.ui.b_2.a, false)
                    val boxKeyHash = column.P
                    val tabState: z2_2 = tab
                    val boxLocalMap: androidx.compose.runtime.r1_2 = column.n()
                    val boxModifier: androidx.compose.ui.r_2 = androidx.compose.ui.a_2.c(composer, fillMaxSize)
                    column.c0()
                    if (column.O) {
                        column.m(nodeConstructor)
                    } else {
                        column.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, boxLocalMap, setLocalMap)
                    if (column.O || column.O() != boxKeyHash) {
                        androidx.browser.trusted.a_2.u(boxKeyHash, column, boxKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, boxModifier, setModifier)
                    // Selects the tab body by ordinal: 0 shows firstTab with the skill store,
                    // messages and the first action, and 1 shows secondTab with the second action.
                    // Any other ordinal, such as 2, throws from ComposeErrors.noBranchMatched.
                    val ordinal = (tabState.value as mh.a_2).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw ComposeErrors.noBranchMatched(1012558967, column, false)
                        }
                        // Every conditional branch here and below, even one that emits nothing,
                        // calls Y with its own key and then r(false), so both paths make the same
                        // pair of calls.
                        column.Y(1324943477)
                        PackagesScreens.secondTab(secondTabAction, composer, 0)
                        column.r(false)
                    } else {
                        column.Y(1324609452)
                        PackagesScreens.firstTab(skillStore, messages, firstTabAction, composer, 48)
                        column.r(false)
                    }
                    column.r(true)
                    // Five dialogs follow in a fixed order: tool details, tool config, values
                    // editor, values viewer, then the two-action and single-action dialogs. Each
                    // is shown only while its visibility value reads true.
                    val detailsShown: f1_2 = showDetailsDialog
                    val detailsVisible = detailsShown.value as Boolean
                    val nameState: z2_2 = selectedName
                    val toolState: f1_2 = selectedTool
                    val configShown: f1_2 = showConfigDialog
                    val empty: androidx.compose.runtime.g1_2 = androidx.compose.runtime.l_2.a
                    // The details dialog also needs a non-null selected name, so a true flag with
                    // a null name shows nothing.
                    if (detailsVisible && (nameState.value as String?) != null) {
                        column.Y(-1391494713)
                        val name = (nameState.value as String?)!!
                        val tools: f1_2 = toolsByName
                        // Looks up the selected name in the toolsByName map. Example: an unknown
                        // name, or a tool without a description, gives blank text, and the second
                        // lookup then passes a null info as well.
                        val info = (tools.value as Map<*, *>)[nameState.value as String?] as ToolInfo?
                        val description: LocalizedText? = info?.description
                        val text: String = if (description != null) {
                            description.resolve(context)
                        } else {
                            ""
                        }
                        val shownInfo = (tools.value as Map<*, *>)[nameState.value as String?] as ToolInfo?
                        var chooseCallback = column.O()
                        if (chooseCallback === empty) {
                            chooseCallback = StatePairLambda(toolState, configShown, 13)
                            column.i0(chooseCallback)
                        }
                        val onToolChosen = chooseCallback as qi.k_2
                        var dismissCallback = column.O()
                        if (dismissCallback === empty) {
                            dismissCallback = StateToggleLambda(detailsShown, 22)
                            column.i0(dismissCallback)
                        }
                        val onDismiss = dismissCallback as qi.a_2
                        // The non-short-circuit `or` makes both i calls run on every pass. With
                        // `||`, the host check would be skipped whenever the scope check returned
                        // true.
                        val dependenciesChanged = column.i(coroutineScope) or column.i(packagesHost)
                        var actionCallback = column.O()
                        if (dependenciesChanged || actionCallback === empty) {
                            // The tool action receives the scope, the details flag, the tool map,
                            // all three action states, messages and the host. It is rebuilt when i
                            // reports a change for the scope or host.
                            actionCallback = ToolActionLambda(
                                coroutineScope, detailsShown, tools, firstActionState, secondActionState, messages,
                                thirdActionState, packagesHost,
                            )
                            column.i0(actionCallback)
                        }
                        // The name is passed non-null because of the check above, while the
                        // description text and shownInfo may be blank or null.
                        PackageDialogs.toolDetails(
                            name, text, shownInfo, packagesHost, onToolChosen, onDismiss,
                            actionCallback as qi.a_2, composer, 221184,
                        )
                        column.r(false)
                    } else {
                        column.Y(-1389422797)
                        column.r(false)
                    }
                    // The config dialog needs three things at once: its flag true, a non-null
                    // selected tool and a non-null selected name. The tool and name are then
                    // unwrapped with !! on that basis.
                    if ((configShown.value as Boolean) && (toolState.value as ToolEntry?) != null &&
                        (nameState.value as String?) != null
                    ) {
                        column.Y(-1389278709)
                        val name = (nameState.value as String?)!!
                        val tool = (toolState.value as ToolEntry?)!!
                        val configState: f1_2 = toolConfig
                        val config = configState.value as ToolConfig?
                        var changeCallback = column.O()
                        if (changeCallback === empty) {
                            changeCallback = StateSetterLambda(configState, 7)
                            column.i0(changeCallback)
                        }
                        val onConfigChange = changeCallback as qi.k_2
                        var closeCallback = column.O()
                        if (closeCallback === empty) {
                            // The close callback receives both the visibility flag and the config
                            // state. The change callback above receives only the config state.
                            closeCallback = StateResetLambda(configShown, configState, 28)
                            column.i0(closeCallback)
                        }
                        PackageDialogs.toolConfig(
                            name, tool, packagesHost, config, onConfigChange, closeCallback as qi.a_2, composer, 221184,
                        )
                        column.r(false)
                    } else {
                        column.Y(-1388778989)
                        column.r(false)
                    }
                    // The editor receives the current and edited maps. Its save callback gets the
                    // preferences store, the edited state and the dialog flag, and is rebuilt
                    // whenever i(prefs) returns true.
                    if (editDialogShown.value as Boolean) {
                        column.Y(-1388661437)
                        val current = currentValues.value as Map<*, *>
                        val edited = editedState.value as Map<*, *>
                        var dismissCallback = column.O()
                        if (dismissCallback === empty) {
                            dismissCallback = StateToggleLambda(editDialogShown, 23)
                            column.i0(dismissCallback)
                        }
                        val onDismiss = dismissCallback as qi.a_2
                        val prefsChanged = column.i(prefs)
                        var saveCallback = column.O()
                        if (prefsChanged || saveCallback === empty) {
                            saveCallback = BackupLambda(prefs, editedState, editDialogShown, 18)
                            column.i0(saveCallback)
                        }
                        PackagesScreens.valuesEditor(current, edited, onDismiss, saveCallback as qi.k_2, composer, 384)
                        column.r(false)
                    } else {
                        column.Y(-1387785005)
                        column.r(false)
                    }
                    // The viewer shows the valuesByKey map and has only a dismiss callback, tied
                    // to its own visibility flag.
                    if (valuesDialogShown.value as Boolean) {
                        column.Y(-1387732181)
                        val values = valuesByKey.value as Map<*, *>
                        var dismissCallback = column.O()
                        if (dismissCallback === empty) {
                            dismissCallback = StateToggleLambda(valuesDialogShown, 24)
                            column.i0(dismissCallback)
                        }
                        PackagesScreens.valuesViewer(values, dismissCallback as qi.a_2, composer, 48)
                        column.r(false)
                    } else {
                        column.Y(-1387539981)
                        column.r(false)
                    }
                    if (actionsDialogShown.value as Boolean) {
                        column.Y(-1387440440)
                        var dismissCallback = column.O()
                        if (dismissCallback === empty) {
                            dismissCallback = StateToggleLambda(actionsDialogShown, 27)
                            column.i0(dismissCallback)
                        }
                        val onDismiss = dismissCallback as qi.a_2
                        // The two-action dialog uses two callbacks. ScopeMessageLambda (trailing
                        // 1) is rebuilt on a scope or context change, and BrainLambda on a scope
                        // change only.
                        val dependenciesChanged = column.i(coroutineScope) or column.i(context)
                        var firstCallback = column.O()
                        if (dependenciesChanged || firstCallback === empty) {
                            firstCallback = ScopeMessageLambda(coroutineScope, messages, context, 1)
                            column.i0(firstCallback)
                        }
                        val onFirstAction = firstCallback as qi.k_2
                        val scopeChanged = column.i(coroutineScope)
                        var secondCallback = column.O()
                        if (scopeChanged || secondCallback === empty) {
                            secondCallback = BrainLambda(23, coroutineScope, messages)
                            column.i0(secondCallback)
                        }
                        ComponentDialogs.twoActionDialog(onDismiss, onFirstAction, secondCallback as qi.k_2, composer, 6)
                        column.r(false)
                    } else {
                        column.Y(-1386784077)
                        column.r(false)
                    }
                    // The single-action dialog reuses ScopeMessageLambda with trailing 0 and the
                    // same scope-or-context rebuild rule.
                    if (actionDialogShown.value as Boolean) {
                        column.Y(-1386726944)
                        var dismissCallback = column.O()
                        if (dismissCallback === empty) {
                            dismissCallback = StateToggleLambda(actionDialogShown, 21)
                            column.i0(dismissCallback)
                        }
                        val onDismiss = dismissCallback as qi.a_2
                        val dependenciesChanged = column.i(coroutineScope) or column.i(context)
                        var actionCallback = column.O()
                        if (dependenciesChanged || actionCallback === empty) {
                            actionCallback = ScopeMessageLambda(coroutineScope, messages, context, 0)
                            column.i0(actionCallback)
                        }
                        ComponentDialogs.singleActionDialog(onDismiss, actionCallback as qi.k_2, composer, 6)
                        column.r(false)
                    } else {
                        column.Y(-1386278157)
                        column.r(false)
                    }
                    // Closes the outer node opened before the tab row. The inner box was closed
                    // earlier, right after the tab body.
                    column.r(true)
                }
                return Unit
            }
        }
    }
}
