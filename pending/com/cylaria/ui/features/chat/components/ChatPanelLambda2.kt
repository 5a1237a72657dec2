/*
 * Holds the captured values for ten different callbacks in one class and runs the one selected by
 * kind. Each secondary constructor fixes kind to a value from 0 to 9 and stores its arguments in
 * the nine shared Any? fields, each with its own slot layout. invoke casts those same fields back
 * by kind, so a constructor and its branch must agree on which field holds what. Most branches
 * treat p1 as a composer and p2 as an Int flag word, emit cards, tab chips, buttons or dialog
 * pages, and build click lambdas only when a change check fires or the stored slot is empty. Kind
 * 7 instead writes two Strings and fixed defaults into captured states, kind 9 hands everything to
 * TerminalPanes.TerminalPane, and every branch returns Unit.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.ae_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import app.support.rc_2
import com.cylaria.R
import com.cylaria.terminal.Pty
import com.cylaria.ui.features.settings.screens.SettingsLambda
import common.TerminalPanes
import kotlinx.coroutines.CoroutineScope

/**
 * Composable lambda shared by several screens; [kind] selects which captured body runs.
 */
class ChatPanelLambda2 : qi.n<Any?, Any?, Any?> {
    /**
     * Branch selector written once by each constructor: 0 model card, 1 workspace tab strip, 2 to
     * 6 and 8 buttons or dialog content, 7 form reset, 9 terminal pane. invoke sends any value
     * other than 0 to 8 to its else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Despite its name, this holds a CoroutineScope only for kinds 0, 1, 2, 3, 5, 6 and 8. Kind 4
     * stores an input state here, kind 7 an optional state and kind 9 an event callback, so every
     * read must cast by kind.
     */
    @JvmField
    val scopeValue: Any?

    @JvmField
    val contextValue: Any?

    @JvmField
    val target: Any?

    @JvmField
    val firstState: Any?

    @JvmField
    val secondState: Any?

    @JvmField
    val dependency: Any?

    @JvmField
    val handler: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val callback: Any?

    constructor(
        context: Context,
        firstState: androidx.compose.runtime.f1_2<*>,
        secondState: androidx.compose.runtime.f1_2<*>,
        thirdState: androidx.compose.runtime.f1_2<*>,
        fourthState: androidx.compose.runtime.f1_2<*>,
        fifthState: androidx.compose.runtime.f1_2<*>,
        sixthState: androidx.compose.runtime.f1_2<*>,
        text: String,
        scope: CoroutineScope
    ) {
        // Kind 5 layout: scope in scopeValue, context in contextValue, the text in target, and the
        // six states in firstState, secondState, dependency, handler, extra and callback. Branch 5
        // reads them back in that same order to build its AuthLambda.
        kind = 5
        scopeValue = scope
        contextValue = context
        target = text
        this.firstState = firstState
        this.secondState = secondState
        dependency = thirdState
        handler = fourthState
        extra = fifthState
        callback = sixthState
    }

    /**
     * Each branch first casts the fields it needs, so a field holding the wrong type throws
     * ClassCastException before any UI call is made. Apart from kinds 7 and 9, every branch checks
     * p2 and the composer before emitting anything.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val model = target as com.cylaria.data.model.ModelItem
                val context = contextValue as Context
                val items = dependency as List<*>
                val onItemAction = handler as qi.o_2<*, *, *, *>
                val scope = scopeValue as CoroutineScope
                val repository = extra as com.cylaria.data.repository.ModelRepository
                val onSelect = callback as qi.k_2<*, *>
                val firstCapturedState = firstState as androidx.compose.runtime.f1_2<Any?>
                val secondCapturedState = secondState as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                // When the low two bits of p2 equal 2 and F() returns true, only S() runs and none
                // of the card code below is reached. Any other flag value, for example p2 = 3,
                // always takes the else path.
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    // Width fraction 1.0f, then a_2.n with 16f. The same 16f also goes to z.e_2.a
                    // to build the shape, so padding and shape size change together.
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                    val padding = 16f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(fillWidth, padding)
                    val shape = z.e_2.a(padding)
                    val colorSchemeLocal = androidx.compose.material3.v2.a
                    // Card colors come from field p of the object read through the v2.a local. The
                    // body is ModelCardContentLambda wrapped by q0.c_2.c with a fixed key, and it
                    // receives all nine captured values, so the card content sees the same model,
                    // repository and states as this branch.
                    androidx.compose.material3.x_2.b(
                        paddedModifier, shape,
                        androidx.compose.material3.x_2.A(
                            ((composer as androidx.compose.runtime.q_2).l(colorSchemeLocal) as androidx.compose.material3.t2_2).p,
                            composer, 0
                        ),
                        androidx.compose.material3.x_2.B(6, 0.0f, composer, 62), null,
                        q0.c_2.c(
                            1194960341, composer,
                            ModelCardContentLambda(
                                model, context, items, onItemAction, scope, repository, onSelect,
                                firstCapturedState, secondCapturedState
                            )
                        ),
                        composer, 196614, 16
                    )
                }
            }
            // Kind 1 lays out a strip of tab chips with optional action and toggle buttons after
            // it. It reads the open-id set, selected index, tab list and toggle map from five f1_2
            // states.
            1 -> {
                val scope = scopeValue as CoroutineScope
                val workspaceId = target as String
                val tools = contextValue as com.cylaria.core.tools.ToolRegistry
                val viewModel = dependency as com.cylaria.ui.features.chat.viewmodel.ChatViewModel
                val openIds = firstState as androidx.compose.runtime.f1_2<Any?>
                val selectedIndex = secondState as androidx.compose.runtime.f1_2<Any?>
                val tabs = handler as androidx.compose.runtime.f1_2<Any?>
                val tabExtraState = extra as androidx.compose.runtime.f1_2<Any?>
                val toggleStates = callback as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                // Same p2 and F() check as kind 0; when it holds, S() is the only call and no
                // nodes or chips are emitted.
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val modifierRoot = androidx.compose.ui.o_2.a
                    // The outer modifier takes width fraction 1.0f, then a_2.r with 8f and the
                    // constant 14 as its last argument.
                    val rowModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.c_2.e(modifierRoot, 1.0f), 8f, 0.0f, 0.0f, 0.0f, 14
                    )
                    val horizontalStart = x.j.a
                    val rowPolicy = x.e1_2.b(horizontalStart, androidx.compose.ui.b_2.k, composer, 48)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // The key hash P and the locals from n() are read before c0() begins the node.
                    // The hash is compared with O() further down to decide whether the key setter
                    // must run.
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                    val nodeConstructor = o1.j.b
                    // Node emission: c0() begins, then m(nodeConstructor) runs when O is true,
                    // otherwise l0(). After that the measure policy, locals, key hash and modifier
                    // are applied through the o1.j setters, and r(true) at the end of the branch
                    // is its matching close.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                    val setKeyHash = o1.j.j
                    // The key setter runs only when O is true or the value from O() differs from
                    // the hash read above. In every other case the earlier key is kept.
                    if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                        androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                    // Inlined weight(1f) validation.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                    }
                    // With the constant weight 1.0f the check above passes and the value is below
                    // Float.MAX_VALUE, so LayoutWeightElement receives 1.0f and true. n.q then
                    // combines it with the value from n.s(composer).
                    val scrollRowModifier = androidx.compose.foundation.n.q(
                        LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true),
                        androidx.compose.foundation.n.s(composer)
                    )
                    // The inner node reuses horizontalStart but passes b_2.j and flag 0 where the
                    // outer node used b_2.k and 48. It is emitted the same way and closed by
                    // r(true) after the chip loop.
                    val tabRowPolicy = x.e1_2.b(horizontalStart, androidx.compose.ui.b_2.j, composer, 0)
                    val tabRowKeyHash = composerImpl.P
                    val tabRowLocals = composerImpl.n()
                    val tabRowMaterialized = androidx.compose.ui.a_2.c(composer, scrollRowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, tabRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, tabRowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != tabRowKeyHash) {
                        androidx.browser.trusted.a_2.u(tabRowKeyHash, composerImpl, tabRowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, tabRowMaterialized, setModifier)
                    // The preview label is read from R.string.workspace_preview through the
                    // composer.
                    val previewLabel = xi.c_2.c(R.string.workspace_preview, composer)
                    val previewIcon = common.AppIcons.previewIcon()
                    // The preview chip counts as selected only when WorkspaceTabs.selectedIndexOf
                    // returns -1 for the selected-index state.
                    val previewSelected =
                        com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs.selectedIndexOf(selectedIndex) == -1
                    val selectedChanged = composerImpl.g(selectedIndex)
                    var previewClick = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    // The preview click lambda, a ChatScreensLambda with variant 10, is rebuilt
                    // only when g(selectedIndex) is true or the slot value equals l_2.a. Otherwise
                    // the object read back from O() is passed on unchanged.
                    if (selectedChanged || previewClick == empty) {
                        previewClick = com.cylaria.ui.features.chat.screens.ChatScreensLambda(selectedIndex, 10)
                        composerImpl.i0(previewClick)
                    }
                    // The preview chip always passes false and a null action, so only the tab
                    // chips in the loop below can carry an action.
                    com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs.TabChip(
                        previewLabel, previewIcon, previewSelected, false, null, previewClick as qi.a_2<Unit>,
                        composer, 27648
                    )
                    // Y with this constant wraps the whole chip loop and is matched by r(false)
                    // after it. This keeps the calls balanced however many tabs the list holds,
                    // including none.
                    composerImpl.Y(-883890566)
                    var index = 0
                    // The list is read once from tabs.value. Each element is cast to WorkspaceTab,
                    // so a foreign element throws ClassCastException in the middle of the loop.
                    for (item in tabs.value as List<*>) {
                        val nextIndex = index + 1
                        if (index < 0) {
                            rc_2.n()
                        }
                        val tab = item as com.cylaria.ui.features.chat.webview.workspace.WorkspaceTab
                        val title = tab.title
                        val tabIcon = com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs.iconForTitle(title)
                        // A chip is selected when the selected-index value equals its loop
                        // position. With selectedIndex 2, only the third chip (index 2) is drawn
                        // selected, and a value outside the list selects none.
                        val isSelected = (selectedIndex.value as Number).toInt() == index
                        // A chip is marked open when its tab id is in the set held by openIds. Ids
                        // are compared with Set.contains, so two tabs sharing an id share the open
                        // mark.
                        val isOpen = (openIds.value as Set<*>).contains(tab.id)
                        // e(index) is part of the check, so each position gets its own
                        // TabActionLambda. Changes to tabs, openIds or selectedIndex also rebuild
                        // it, and tabExtraState is captured but not checked.
                        val tabActionChanged = composerImpl.g(tabs) or composerImpl.g(openIds) or
                            composerImpl.g(selectedIndex) or composerImpl.e(index)
                        var tabAction = composerImpl.O()
                        if (tabActionChanged || tabAction == empty) {
                            val created = TabActionLambda(index, tabs, openIds, tabExtraState, selectedIndex)
                            composerImpl.i0(created)
                            tabAction = created
                        }
                        val onTabAction = tabAction as qi.a_2<Unit>
                        // The select lambda, IndexStateLambda with variant 2, depends only on
                        // selectedIndex and the position. A change to the tab list alone keeps the
                        // stored instance.
                        val selectChanged = composerImpl.g(selectedIndex) or composerImpl.e(index)
                        var tabSelect = composerImpl.O()
                        if (selectChanged || tabSelect == empty) {
                            tabSelect = IndexStateLambda(index, selectedIndex, 2)
                            composerImpl.i0(tabSelect)
                        }
                        com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs.TabChip(
                            title, tabIcon, isSelected, isOpen, onTabAction, tabSelect as qi.a_2<Unit>,
                            composer, 0
                        )
                        index = nextIndex
                    }
                    // r(false) closes the Y opened before the loop, and r(true) then closes the
                    // inner node begun by the second c0().
                    composerImpl.r(false)
                    composerImpl.r(true)
                    // The selected tab is looked up with p_2.L on the same list and index and cast
                    // to a nullable WorkspaceTab. Both sections below need a non-null result
                    // before they emit a button.
                    val selectedTab = kotlin.collections.p_2.L(
                        tabs.value as List<*>,
                        (selectedIndex.value as Number).toInt()
                    ) as com.cylaria.ui.features.chat.webview.workspace.WorkspaceTab?
                    if (selectedTab != null && (openIds.value as Set<*>).contains(selectedTab.id)) {
                        // The action button appears only when the selected tab's id is in openIds.
                        // For example, a tab that is selected but not open gets no action button,
                        // and the else arm still issues a balanced Y/r(false).
                        composerImpl.Y(-1621914530)
                        // This rebuild check also covers scope, workspaceId, tools and viewModel,
                        // so a new ViewModel or registry yields a fresh SelectedTabActionLambda.
                        // toggleStates is captured but not checked.
                        val actionChanged = composerImpl.i(scope) or composerImpl.g(workspaceId) or
                            composerImpl.i(tools) or composerImpl.i(viewModel) or composerImpl.g(selectedTab) or
                            composerImpl.g(openIds)
                        var action = composerImpl.O()
                        if (actionChanged || action == empty) {
                            action = SelectedTabActionLambda(
                                selectedTab, scope, tools, viewModel, workspaceId, toggleStates, openIds
                            )
                            composerImpl.i0(action)
                        }
                        // The action button passes c_2.o with 40f as its modifier and
                        // WorkspaceTabs.actionButtonContent as its content.
                        androidx.compose.material3.x_2.l(
                            action as qi.a_2<Unit>,
                            androidx.compose.foundation.layout.c_2.o(modifierRoot, 40f), false, null, null,
                            com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs.actionButtonContent,
                            composer, 196656, 28
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1621378292)
                        composerImpl.r(false)
                    }
                    if (selectedTab != null &&
                        com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs.supportsToggle(selectedTab)
                    ) {
                        // The toggle button shows only for tabs that pass
                        // WorkspaceTabs.supportsToggle, whether or not the tab is open.
                        composerImpl.Y(-1621291864)
                        // The state is read from the map under the tab id. A missing entry, or a
                        // null stored value, gives false, so tabs start untoggled.
                        val toggled = (toggleStates.value as Map<*, *>)[selectedTab.id] as Boolean?
                        val isToggled = toggled ?: false
                        val tabChanged = composerImpl.g(selectedTab)
                        var toggleAction = composerImpl.O()
                        if (tabChanged || toggleAction == empty) {
                            // RepositoryLambda with variant 15 is rebuilt only when g(selectedTab)
                            // is true or the slot is empty. The lambda captures toggleStates
                            // itself, so it is not part of the check.
                            toggleAction = com.cylaria.data.repository.RepositoryLambda(15, selectedTab, toggleStates)
                            composerImpl.i0(toggleAction)
                        }
                        androidx.compose.material3.x_2.l(
                            toggleAction as qi.a_2<Unit>,
                            androidx.compose.foundation.layout.c_2.o(modifierRoot, 40f), false, null, null,
                            q0.c_2.c(
                                1197602343, composer,
                                com.cylaria.ui.features.chat.webview.workspace.ToggleIconLambda(isToggled, 0)
                            ),
                            composer, 196656, 28
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1620734484)
                        composerImpl.r(false)
                    }
                    // Closes the outer node begun by the first c0() of this branch.
                    composerImpl.r(true)
                }
            }
            // Kind 2 shows a single button whose click is an AuthLambda and whose content is
            // WorkspaceLambda with variant 4. accountState is cast to z2_2 rather than f1_2.
            2 -> {
                val context = contextValue as Context
                val accountState = target as androidx.compose.runtime.z2_2<*>
                val scope = scopeValue as CoroutineScope
                val preferences = dependency as com.cylaria.data.preferences.PreferencesStore
                val onResult = handler as qi.n<*, *, *>
                val firstCapturedState = firstState as androidx.compose.runtime.f1_2<Any?>
                val secondCapturedState = secondState as androidx.compose.runtime.f1_2<Any?>
                val thirdCapturedState = extra as androidx.compose.runtime.f1_2<Any?>
                val fourthCapturedState = callback as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // The four captured f1_2 states are passed into the lambda but left out of
                    // this check. Only context, accountState, scope, preferences and onResult
                    // decide whether it is rebuilt.
                    val changed = composerImpl.i(context) or composerImpl.g(accountState) or composerImpl.i(scope) or
                        composerImpl.i(preferences) or composerImpl.g(onResult)
                    var onClick = composerImpl.O()
                    if (changed || onClick == androidx.compose.runtime.l_2.a) {
                        val created = com.cylaria.auth.AuthLambda(
                            context, scope, firstCapturedState, secondCapturedState, thirdCapturedState,
                            fourthCapturedState, accountState, preferences, onResult
                        )
                        composerImpl.i0(created)
                        onClick = created
                    }
                    // The trailing flag values 805306368 and 510 are passed as they stand. They
                    // match those used by the kind 5 button.
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        q0.c_2.c(
                            1533394511, composerImpl,
                            com.cylaria.ui.features.chat.webview.workspace.WorkspaceLambda(context, 4)
                        ),
                        composerImpl, 805306368, 510
                    )
                }
            }
            // Kind 3 builds a column with a tab row, one page chosen by the selected tab, an
            // optional message card and an optional progress row, all driven by the busy and
            // message states.
            3 -> {
                val exporter = target as com.cylaria.data.exporter.DataExporter
                val scope = scopeValue as CoroutineScope
                val context = contextValue as Context
                val onFirstResult = callback as qi.k_2<*, *>
                val onSecondResult = handler as qi.k_2<*, *>
                val selectedTab = firstState as androidx.compose.runtime.f1_2<Any?>
                val tabTitles = dependency as List<*>
                val busy = secondState as androidx.compose.runtime.f1_2<Any?>
                val message = extra as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val modifierRoot = androidx.compose.ui.o_2.a
                    // Width fraction 1.0f, then c_2.i with 0.0f, 400f and 1.
                    val columnModifier = androidx.compose.foundation.layout.c_2.i(
                        androidx.compose.foundation.layout.c_2.e(modifierRoot, 1.0f), 0.0f, 400f, 1
                    )
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                    val nodeConstructor = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
                    // The tab row takes its current index from selectedTab.value and its tabs from
                    // DialogTabsLambda, which receives both the titles and the same selectedTab
                    // state.
                    ae_2.a(
                        (selectedTab.value as Number).toInt(),
                        androidx.compose.foundation.layout.c_2.e(modifierRoot, 1.0f),
                        0L, 0L, 0, null, null,
                        q0.c_2.c(
                            2090030025, composer,
                            com.cylaria.ui.features.packages.components.dialogs.DialogTabsLambda(tabTitles, selectedTab, 0)
                        ),
                        composer, 12607536, 108
                    )
                    // The page index comes back from ComposeHelpers.spacedStateValue, which is
                    // also given 16f and selectedTab. The number it returns, not selectedTab.value
                    // directly, decides which page follows.
                    val tabIndex = (com.cylaria.api.chat.brain.ComposeHelpers.spacedStateValue(
                        modifierRoot, 16f, composer, selectedTab
                    ) as Number).toInt()
                    val empty = androidx.compose.runtime.l_2.a
                    // Index 0 shows FirstTabPage, 1 SecondTabPage and 2 ThirdTabPage. Any other
                    // value, such as 3, only opens and closes a Y group with no page inside.
                    if (tabIndex != 0) {
                        if (tabIndex != 1) {
                            if (tabIndex != 2) {
                                composerImpl.Y(-462930727)
                                composerImpl.r(false)
                            } else {
                                composerImpl.Y(-1816116444)
                                // busy and message are read here, at build time, for the page. The
                                // lambdas get the states themselves, so they can update them
                                // later.
                                val isBusy = busy.value as Boolean
                                val currentMessage = message.value as String?
                                val valueChanged = composerImpl.i(scope) or composerImpl.i(exporter) or
                                    composerImpl.i(context) or composerImpl.g(onFirstResult)
                                var onValue = composerImpl.O()
                                if (valueChanged || onValue == empty) {
                                    // The last argument of both lambdas matches the page index, 2
                                    // here. A page built for tab 2 therefore never shares a lambda
                                    // variant with tabs 0 or 1.
                                    onValue = com.cylaria.ui.features.packages.components.dialogs.DialogValueLambda(
                                        scope, exporter, busy, message, context, onFirstResult, 2
                                    )
                                    composerImpl.i0(onValue)
                                }
                                // The confirm lambda is checked against onSecondResult, whereas
                                // the value lambda above is checked against onFirstResult. Each is
                                // rebuilt only when its own callback or one of scope, exporter and
                                // context changes.
                                val confirmChanged = composerImpl.i(scope) or composerImpl.i(exporter) or
                                    composerImpl.i(context) or composerImpl.g(onSecondResult)
                                var onConfirm = composerImpl.O()
                                if (confirmChanged || onConfirm == empty) {
                                    val created = com.cylaria.ui.features.packages.components.dialogs.DialogConfirmLambda(
                                        scope, exporter, busy, message, context, onSecondResult, 2
                                    )
                                    composerImpl.i0(created)
                                    onConfirm = created
                                }
                                com.cylaria.ui.features.packages.components.dialogs.ImportExportDialogs.ThirdTabPage(
                                    exporter, isBusy, currentMessage, onValue as qi.k_2<*, *>,
                                    onConfirm as qi.a_2<Unit>, composer, 0
                                )
                                composerImpl.r(false)
                            }
                        } else {
                            composerImpl.Y(-1816186066)
                            // Same wiring as the tab-2 page, but with variant 1 for both lambdas
                            // and SecondTabPage.
                            val isBusy = busy.value as Boolean
                            val currentMessage = message.value as String?
                            val valueChanged = composerImpl.i(scope) or composerImpl.i(exporter) or
                                composerImpl.i(context) or composerImpl.g(onFirstResult)
                            var onValue = composerImpl.O()
                            if (valueChanged || onValue == empty) {
                                onValue = com.cylaria.ui.features.packages.components.dialogs.DialogValueLambda(
                                    scope, exporter, busy, message, context, onFirstResult, 1
                                )
                                composerImpl.i0(onValue)
                            }
                            val confirmChanged = composerImpl.i(scope) or composerImpl.i(exporter) or
                                composerImpl.i(context) or composerImpl.g(onSecondResult)
                            var onConfirm = composerImpl.O()
                            if (confirmChanged || onConfirm == empty) {
                                val created = com.cylaria.ui.features.packages.components.dialogs.DialogConfirmLambda(
                                    scope, exporter, busy, message, context, onSecondResult, 1
                                )
                                composerImpl.i0(created)
                                onConfirm = created
                            }
                            com.cylaria.ui.features.packages.components.dialogs.ImportExportDialogs.SecondTabPage(
                                exporter, isBusy, currentMessage, onValue as qi.k_2<*, *>,
                                onConfirm as qi.a_2<Unit>, composer, 0
                            )
                            composerImpl.r(false)
                        }
                    } else {
                        composerImpl.Y(-1816255511)
                        // Tab 0 wiring, with variant 0 for both lambdas and FirstTabPage.
                        val isBusy = busy.value as Boolean
                        val currentMessage = message.value as String?
                        val valueChanged = composerImpl.i(scope) or composerImpl.i(exporter) or
                            composerImpl.i(context) or composerImpl.g(onFirstResult)
                        var onValue = composerImpl.O()
                        if (valueChanged || onValue == empty) {
                            onValue = com.cylaria.ui.features.packages.components.dialogs.DialogValueLambda(
                                scope, exporter, busy, message, context, onFirstResult, 0
                            )
                            composerImpl.i0(onValue)
                        }
                        val confirmChanged = composerImpl.i(scope) or composerImpl.i(exporter) or
                            composerImpl.i(context) or composerImpl.g(onSecondResult)
                        var onConfirm = composerImpl.O()
                        if (confirmChanged || onConfirm == empty) {
                            val created = com.cylaria.ui.features.packages.components.dialogs.DialogConfirmLambda(
                                scope, exporter, busy, message, context, onSecondResult, 0
                            )
                            composerImpl.i0(created)
                            onConfirm = created
                        }
                        com.cylaria.ui.features.packages.components.dialogs.ImportExportDialogs.FirstTabPage(
                            exporter, isBusy, currentMessage, onValue as qi.k_2<*, *>,
                            onConfirm as qi.a_2<Unit>, composer, 0
                        )
                        composerImpl.r(false)
                    }
                    // The message is read again after the page, so the card reflects the state as
                    // it stands when this line runs. A null message skips both the spacer and the
                    // card.
                    val resultMessage = message.value as String?
                    if (resultMessage == null) {
                        composerImpl.Y(-462844548)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-462844547)
                        // An 8f spacer from c_2.g comes before the card. The card colors come from
                        // field h of the v2.a local, and the body is AuthContentLambda with the
                        // message text and variant 14.
                        x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierRoot, 8f))
                        val colorSchemeLocal = androidx.compose.material3.v2.a
                        val cardColors = androidx.compose.material3.x_2.A(
                            ((composer as androidx.compose.runtime.q_2).l(colorSchemeLocal) as androidx.compose.material3.t2_2).h,
                            composer, 0
                        )
                        androidx.compose.material3.x_2.b(
                            androidx.compose.foundation.layout.c_2.e(modifierRoot, 1.0f), null, cardColors,
                            null, null,
                            q0.c_2.c(-1397728080, composer, com.cylaria.auth.AuthContentLambda(resultMessage, 14)),
                            composer, 196614, 26
                        )
                        composerImpl.r(false)
                    }
                    // The progress row is emitted only while busy.value is true. It sits under the
                    // page and message card inside the same column.
                    if (busy.value as Boolean) {
                        composerImpl.Y(-462146024)
                        val spacing = 8f
                        val progressRowModifier = com.cylaria.api.chat.brain.ComposeHelpers.spacedFillWidth(
                            modifierRoot, spacing, composer, modifierRoot, 1.0f
                        )
                        // The progress row uses x.j.e, b_2.k and flag 54. It reuses the node
                        // constructor and setters taken for the column above.
                        val progressRowPolicy = x.e1_2.b(x.j.e, androidx.compose.ui.b_2.k, composer, 54)
                        val progressKeyHash = composerImpl.P
                        val progressLocals = composerImpl.n()
                        val progressMaterialized = androidx.compose.ui.a_2.c(composer, progressRowModifier)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeConstructor)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, progressRowPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, progressLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != progressKeyHash) {
                            androidx.browser.trusted.a_2.u(progressKeyHash, composerImpl, progressKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, progressMaterialized, setModifier)
                        // ba_2.c is given c_2.o with 24f as its modifier and default-looking zeros
                        // for the rest. The text next to it comes from
                        // R.string.import_export_processing via ComposeHelpers.spacedString with
                        // the same 8f spacing.
                        ba_2.c(
                            androidx.compose.foundation.layout.c_2.o(modifierRoot, 24f), 0L, 0.0f, 0L, 0,
                            composer, 6, 30
                        )
                        bf_2.b(
                            com.cylaria.api.chat.brain.ComposeHelpers.spacedString(
                                modifierRoot, spacing, composer, R.string.import_export_processing, composer
                            ),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            0, 0, 131070
                        )
                        // r(true) closes the progress node and r(false) then closes its Y, in the
                        // reverse order they were opened.
                        composerImpl.r(true)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-461591527)
                        composerImpl.r(false)
                    }
                    // Closes the column node begun at the start of this branch.
                    composerImpl.r(true)
                }
            }
            // Kind 4 lays out a row with a dismiss button, a spacer and a confirm button. The
            // confirm button is enabled only when its first three text inputs pass the nl.m.M
            // check.
            4 -> {
                val mcpManager = target as com.cylaria.data.mcp.McpManager
                val visibleState = firstState as androidx.compose.runtime.f1_2<Any?>
                val pendingState = secondState as androidx.compose.runtime.f1_2<Any?>
                val firstInput = contextValue as androidx.compose.runtime.f1_2<Any?>
                val secondInput = dependency as androidx.compose.runtime.f1_2<Any?>
                val thirdInput = handler as androidx.compose.runtime.f1_2<Any?>
                val fourthInput = scopeValue as androidx.compose.runtime.f1_2<Any?>
                val fifthInput = extra as androidx.compose.runtime.f1_2<Any?>
                val sixthInput = callback as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.j, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val modifierRoot = androidx.compose.ui.o_2.a
                    // The row node uses the bare modifierRoot, so it has no width or padding of
                    // its own.
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, modifierRoot)
                    val nodeConstructor = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, rowLocals, o1.j.f)
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                        androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, rowMaterialized, o1.j.d)
                    // onDismiss is built only when the slot value equals l_2.a, with no change
                    // check. The TerminalUiLambda first created, holding the visibleState and
                    // pendingState seen then, is the one reused afterwards.
                    var onDismiss = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (onDismiss == empty) {
                        onDismiss = com.cylaria.terminal.ui.TerminalUiLambda(visibleState, pendingState, 24)
                        composerImpl.i0(onDismiss)
                    }
                    androidx.compose.material3.x_2.u(
                        onDismiss as qi.a_2<Unit>, null, false, null, null, null, null,
                        com.cylaria.ui.features.packages.screens.PackagesScreenLambdas.dismissLabel,
                        composer, 805306374, 510
                    )
                    // An 8f spacer from c_2.s separates the two buttons.
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierRoot, 8f))
                    // Only i(mcpManager) guards the confirm lambda. New input states alone do not
                    // trigger a rebuild while the manager is the same object.
                    val managerChanged = composerImpl.i(mcpManager)
                    var onConfirm = composerImpl.O()
                    if (managerChanged || onConfirm == empty) {
                        onConfirm = com.cylaria.auth.AuthLambda(
                            mcpManager, firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput,
                            visibleState, pendingState
                        )
                        composerImpl.i0(onConfirm)
                    }
                    // Enabled only when nl.m.M returns false for each of firstInput, secondInput
                    // and thirdInput, read as Strings. The other three inputs do not affect it, so
                    // for example an empty fourth input still leaves the button enabled.
                    androidx.compose.material3.x_2.a(
                        onConfirm as qi.a_2<Unit>, null,
                        !nl.m.M(firstInput.value as String) && !nl.m.M(secondInput.value as String) &&
                            !nl.m.M(thirdInput.value as String),
                        null, null, null, null, null, null,
                        com.cylaria.ui.features.packages.screens.PackagesScreenLambdas.confirmLabel,
                        composer, 805306368, 506
                    )
                    composerImpl.r(true)
                }
            }
            // Kind 5 shows one button whose click is an AuthLambda over the six captured states,
            // the text and the scope, labelled by SettingsScreens.textButtonLabel.
            5 -> {
                val scope = scopeValue as CoroutineScope
                val context = contextValue as Context
                val text = target as String
                val firstCapturedState = firstState as androidx.compose.runtime.f1_2<Any?>
                val secondCapturedState = secondState as androidx.compose.runtime.f1_2<Any?>
                val thirdCapturedState = dependency as androidx.compose.runtime.f1_2<Any?>
                val fourthCapturedState = handler as androidx.compose.runtime.f1_2<Any?>
                val fifthCapturedState = extra as androidx.compose.runtime.f1_2<Any?>
                val sixthCapturedState = callback as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // Only scope, context and text take part in the check. The six states are
                    // captured at build time and a changed state object does not rebuild the
                    // lambda.
                    val changed = composerImpl.i(scope) or composerImpl.i(context) or composerImpl.g(text)
                    var onClick = composerImpl.O()
                    if (changed || onClick == androidx.compose.runtime.l_2.a) {
                        val created = com.cylaria.auth.AuthLambda(
                            context, firstCapturedState, secondCapturedState, thirdCapturedState,
                            fourthCapturedState, fifthCapturedState, sixthCapturedState, text, scope
                        )
                        composerImpl.i0(created)
                        onClick = created
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        com.cylaria.ui.features.settings.screens.SettingsScreens.textButtonLabel,
                        composerImpl, 805306368, 510
                    )
                }
            }
            // Kind 6 is like kind 5, but its button gets the shape z.e_2.a(8f) and
            // SettingsScreens.roundedButtonLabel, and its AuthLambda also takes the snapshot list
            // and SettingsPreferences.
            6 -> {
                val scope = scopeValue as CoroutineScope
                val preferences = target as com.cylaria.data.preferences.SettingsPreferences
                val context = contextValue as Context
                val firstCapturedState = firstState as androidx.compose.runtime.f1_2<Any?>
                val itemList = dependency as androidx.compose.runtime.snapshots.w_2<Any?>
                val secondCapturedState = secondState as androidx.compose.runtime.f1_2<Any?>
                val thirdCapturedState = handler as androidx.compose.runtime.f1_2<Any?>
                val fourthCapturedState = extra as androidx.compose.runtime.f1_2<Any?>
                val fifthCapturedState = callback as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // Scope, preferences and context are the whole change check. itemList and the
                    // five states are passed in but not compared.
                    val changed = composerImpl.i(scope) or composerImpl.i(preferences) or composerImpl.i(context)
                    var onClick = composerImpl.O()
                    if (changed || onClick == androidx.compose.runtime.l_2.a) {
                        val created = com.cylaria.auth.AuthLambda(
                            context, firstCapturedState, secondCapturedState, thirdCapturedState,
                            fourthCapturedState, fifthCapturedState, itemList, preferences, scope
                        )
                        composerImpl.i0(created)
                        onClick = created
                    }
                    androidx.compose.material3.x_2.a(
                        onClick as qi.a_2<Unit>, null, false, z.e_2.a(8f), null, null, null, null, null,
                        com.cylaria.ui.features.settings.screens.SettingsScreens.roundedButtonLabel,
                        composerImpl, 805306368, 502
                    )
                }
            }
            // Kind 7 is not a composable body: p1 and p2 must both be Strings, the card id and
            // name, and anything else throws ClassCastException.
            7 -> {
                val cardIdState = firstState as androidx.compose.runtime.f1_2<Any?>
                val cardNameState = secondState as androidx.compose.runtime.f1_2<Any?>
                val modeState = target as androidx.compose.runtime.f1_2<Any?>
                val textState = contextValue as androidx.compose.runtime.f1_2<Any?>
                val numberState = dependency as androidx.compose.runtime.f1_2<Any?>
                val firstOptionalState = handler as androidx.compose.runtime.f1_2<Any?>
                val secondOptionalState = scopeValue as androidx.compose.runtime.f1_2<Any?>
                val secondTextState = extra as androidx.compose.runtime.f1_2<Any?>
                val dialogState = callback as androidx.compose.runtime.f1_2<Any?>
                val cardId = p1 as String
                val cardName = p2 as String
                cardIdState.value = cardId
                cardNameState.value = cardName
                // Every call restarts the form from fixed defaults: QrMode.COLOR_QR, empty texts,
                // the number 8 and both optional states null. No earlier values carry over to the
                // next opening.
                modeState.value = com.cylaria.ui.features.settings.screens.QrMode.COLOR_QR
                textState.value = ""
                numberState.value = 8
                firstOptionalState.value = null
                secondOptionalState.value = null
                secondTextState.value = ""
                // The dialog flag is set last, after every field has been reset, through
                // SettingsScreens.setShowing with true.
                com.cylaria.ui.features.settings.screens.SettingsScreens.setShowing(dialogState, true)
            }
            // Kind 8 shows a submit button whose click is an AuthLambda over the approval store,
            // request, runner and states, and whose content is SettingsLambda with busyState and
            // variant 4.
            8 -> {
                val scope = scopeValue as CoroutineScope
                val approvals = target as com.cylaria.core.approvals.ApprovalStore
                val request = dependency as com.cylaria.core.approvals.ApprovalRequest
                val runner = handler as com.cylaria.core.agentrun.AgentRunner
                val context = contextValue as Context
                val onDone = extra as qi.a_2<Unit>
                val busyState = firstState as androidx.compose.runtime.f1_2<Any?>
                val inputState = secondState as androidx.compose.runtime.f1_2<Any?>
                val otherState = callback as androidx.compose.runtime.f1_2<Any?>
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    // Example: busy false with input "ok" enables the button if nl.m.M returns
                    // false for "ok". While busy is true the button is disabled whatever the input
                    // holds.
                    val canSubmit = !(busyState.value as Boolean) && !nl.m.M(inputState.value as String)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // approvals and onDone are checked with g, the other four with i. The three
                    // states are captured but not compared.
                    val changed = composerImpl.i(scope) or composerImpl.g(approvals) or composerImpl.i(request) or
                        composerImpl.i(runner) or composerImpl.i(context) or composerImpl.g(onDone)
                    var onClick = composerImpl.O()
                    if (changed || onClick == androidx.compose.runtime.l_2.a) {
                        val created = com.cylaria.auth.AuthLambda(
                            context, busyState, otherState, inputState, runner, request, approvals, scope, onDone
                        )
                        composerImpl.i0(created)
                        onClick = created
                    }
                    androidx.compose.material3.x_2.a(
                        onClick as qi.a_2<Unit>, null, canSubmit, null, null, null, null, null, null,
                        q0.c_2.c(1891830666, composerImpl, SettingsLambda(busyState, 4)),
                        composerImpl, 805306368, 506
                    )
                }
            }
            else -> {
                // Reached for kind 9 and for any kind value above 8. It casts the fields as the
                // kind 9 constructor stored them.
                val viewState = target as terminalstate.TerminalViewState
                val modifier = contextValue as androidx.compose.ui.r_2
                val style = dependency as terminalstyle.TerminalStyle
                val pty = handler as Pty
                val onFirstEvent = callback as qi.k_2<*, *>
                val onSecondEvent = scopeValue as qi.k_2<*, *>
                val title = extra as String?
                val onThirdEvent = firstState as qi.n<*, *, *>
                val onFourthEvent = secondState as qi.k_2<*, *>
                val composer = p1 as androidx.compose.runtime.m
                // d_2.T(1) is passed as the last argument. No p2 check is made here, so all
                // skipping is left to TerminalPane.
                TerminalPanes.TerminalPane(
                    viewState, modifier, style, pty, onFirstEvent, onSecondEvent, title, onThirdEvent,
                    onFourthEvent, composer, androidx.compose.runtime.d_2.T(1)
                )
            }
        }
        // Every branch falls through to this line, including kind 7, which emits nothing.
        return Unit
    }

    /**
     * Kind 6 layout: scope in scopeValue, preferences in target, context in contextValue, itemList
     * in dependency, and the five states in firstState, secondState, handler, extra and callback.
     */
    constructor(
        context: Context,
        firstState: androidx.compose.runtime.f1_2<*>,
        secondState: androidx.compose.runtime.f1_2<*>,
        thirdState: androidx.compose.runtime.f1_2<*>,
        fourthState: androidx.compose.runtime.f1_2<*>,
        fifthState: androidx.compose.runtime.f1_2<*>,
        itemList: androidx.compose.runtime.snapshots.w_2<*>,
        preferences: com.cylaria.data.preferences.SettingsPreferences,
        scope: CoroutineScope
    ) {
        kind = 6
        scopeValue = scope
        target = preferences
        contextValue = context
        this.firstState = firstState
        dependency = itemList
        this.secondState = secondState
        handler = thirdState
        extra = fourthState
        callback = fifthState
    }

    /**
     * Kind 8 layout: approvals in target, request in dependency, runner in handler, onDone in
     * extra, and busyState, inputState and otherState in firstState, secondState and callback.
     * Branch 8 later casts onDone to qi.a_2<Unit>.
     */
    constructor(
        context: Context,
        busyState: androidx.compose.runtime.f1_2<*>,
        inputState: androidx.compose.runtime.f1_2<*>,
        otherState: androidx.compose.runtime.f1_2<*>,
        runner: com.cylaria.core.agentrun.AgentRunner,
        request: com.cylaria.core.approvals.ApprovalRequest,
        approvals: com.cylaria.core.approvals.ApprovalStore,
        scope: CoroutineScope,
        onDone: qi.a_2<*>
    ) {
        kind = 8
        scopeValue = scope
        target = approvals
        dependency = request
        handler = runner
        contextValue = context
        extra = onDone
        firstState = busyState
        secondState = inputState
        callback = otherState
    }

    /**
     * Kind 2 layout: accountState in target, preferences in dependency, onResult in handler, and
     * the four states in firstState, secondState, extra and callback. Branch 2 casts target to
     * z2_2, so the state passed here must also be of that type.
     */
    constructor(
        context: Context,
        accountState: androidx.compose.runtime.f1_2<*>,
        scope: CoroutineScope,
        preferences: com.cylaria.data.preferences.PreferencesStore,
        onResult: qi.n<*, *, *>,
        firstState: androidx.compose.runtime.f1_2<*>,
        secondState: androidx.compose.runtime.f1_2<*>,
        thirdState: androidx.compose.runtime.f1_2<*>,
        fourthState: androidx.compose.runtime.f1_2<*>
    ) {
        kind = 2
        contextValue = context
        target = accountState
        scopeValue = scope
        dependency = preferences
        handler = onResult
        this.firstState = firstState
        this.secondState = secondState
        extra = thirdState
        callback = fourthState
    }

    /**
     * Kind 7 layout: the nine states fill every field, including scopeValue and contextValue. The
     * card id and name states go in firstState and secondState and the dialog state goes in
     * callback.
     */
    constructor(
        cardIdState: androidx.compose.runtime.f1_2<*>,
        cardNameState: androidx.compose.runtime.f1_2<*>,
        modeState: androidx.compose.runtime.f1_2<*>,
        textState: androidx.compose.runtime.f1_2<*>,
        numberState: androidx.compose.runtime.f1_2<*>,
        firstOptionalState: androidx.compose.runtime.f1_2<*>,
        secondOptionalState: androidx.compose.runtime.f1_2<*>,
        secondTextState: androidx.compose.runtime.f1_2<*>,
        dialogState: androidx.compose.runtime.f1_2<*>
    ) {
        kind = 7
        firstState = cardIdState
        secondState = cardNameState
        target = modeState
        contextValue = textState
        dependency = numberState
        handler = firstOptionalState
        scopeValue = secondOptionalState
        extra = secondTextState
        callback = dialogState
    }

    /**
     * Kind 3 layout: exporter in target, onFirstResult in callback, onSecondResult in handler,
     * selectedTab in firstState, tabTitles in dependency, busy in secondState and message in
     * extra.
     */
    constructor(
        exporter: com.cylaria.data.exporter.DataExporter,
        scope: CoroutineScope,
        context: Context,
        onFirstResult: qi.k_2<*, *>,
        onSecondResult: qi.k_2<*, *>,
        selectedTab: androidx.compose.runtime.f1_2<*>,
        tabTitles: List<*>,
        busy: androidx.compose.runtime.f1_2<*>,
        message: androidx.compose.runtime.f1_2<*>
    ) {
        kind = 3
        target = exporter
        scopeValue = scope
        contextValue = context
        callback = onFirstResult
        handler = onSecondResult
        firstState = selectedTab
        dependency = tabTitles
        secondState = busy
        extra = message
    }

    /**
     * Kind 4 layout: the manager in target, visible and pending states in firstState and
     * secondState, and the six inputs in contextValue, dependency, handler, scopeValue, extra and
     * callback, in that order.
     */
    constructor(
        mcpManager: com.cylaria.data.mcp.McpManager,
        visibleState: androidx.compose.runtime.f1_2<*>,
        pendingState: androidx.compose.runtime.f1_2<*>,
        firstInput: androidx.compose.runtime.f1_2<*>,
        secondInput: androidx.compose.runtime.f1_2<*>,
        thirdInput: androidx.compose.runtime.f1_2<*>,
        fourthInput: androidx.compose.runtime.f1_2<*>,
        fifthInput: androidx.compose.runtime.f1_2<*>,
        sixthInput: androidx.compose.runtime.f1_2<*>
    ) {
        kind = 4
        target = mcpManager
        firstState = visibleState
        secondState = pendingState
        contextValue = firstInput
        dependency = secondInput
        handler = thirdInput
        scopeValue = fourthInput
        extra = fifthInput
        callback = sixthInput
    }

    /**
     * Kind 0 layout: model in target, items in dependency, onItemAction in handler, repository in
     * extra, onSelect in callback, and the two states in firstState and secondState.
     */
    constructor(
        model: com.cylaria.data.model.ModelItem,
        context: Context,
        items: List<*>,
        onItemAction: qi.o_2<*, *, *, *>,
        scope: CoroutineScope,
        repository: com.cylaria.data.repository.ModelRepository,
        onSelect: qi.k_2<*, *>,
        firstState: androidx.compose.runtime.f1_2<*>,
        secondState: androidx.compose.runtime.f1_2<*>
    ) {
        kind = 0
        target = model
        contextValue = context
        dependency = items
        handler = onItemAction
        scopeValue = scope
        extra = repository
        callback = onSelect
        this.firstState = firstState
        this.secondState = secondState
    }

    /**
     * Kind 1 layout: workspaceId in target and tools in contextValue. openIds, selectedIndex and
     * tabs go in firstState, secondState and handler. Branch 1 casts them all to f1_2, so these
     * state types must also be f1_2 or the casts throw.
     */
    constructor(
        scope: CoroutineScope,
        workspaceId: String,
        tools: com.cylaria.core.tools.ToolRegistry,
        viewModel: com.cylaria.ui.features.chat.viewmodel.ChatViewModel,
        openIds: com.cylaria.ui.features.chat.webview.workspace.TabIdSetState,
        selectedIndex: com.cylaria.ui.features.chat.webview.workspace.SelectedTabState,
        tabs: com.cylaria.ui.features.chat.webview.workspace.TabListState,
        tabExtraState: androidx.compose.runtime.f1_2<*>,
        toggleStates: androidx.compose.runtime.f1_2<*>
    ) {
        kind = 1
        scopeValue = scope
        target = workspaceId
        contextValue = tools
        dependency = viewModel
        firstState = openIds
        secondState = selectedIndex
        handler = tabs
        extra = tabExtraState
        callback = toggleStates
    }

    /**
     * Kind 9 layout: the view state in target, the modifier in contextValue, the style in
     * dependency, the pty in handler, and the title in extra. The four callbacks are spread over
     * callback, scopeValue, firstState and secondState.
     */
    constructor(
        viewState: terminalstate.TerminalViewState,
        modifier: androidx.compose.ui.r_2,
        style: terminalstyle.TerminalStyle,
        pty: Pty,
        onFirstEvent: qi.k_2<*, *>,
        onSecondEvent: qi.k_2<*, *>,
        title: String?,
        onThirdEvent: qi.n<*, *, *>,
        onFourthEvent: qi.k_2<*, *>,
        changed: Int
    ) {
        kind = 9
        target = viewState
        contextValue = modifier
        dependency = style
        handler = pty
        callback = onFirstEvent
        scopeValue = onSecondEvent
        extra = title
        firstState = onThirdEvent
        secondState = onFourthEvent
    }
}
