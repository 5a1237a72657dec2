/*
 * Renders six kinds of Compose content from one Function3 class. Each public constructor fixes
 * kind, keeps its Boolean in success, and spreads its other arguments over the primary, secondary,
 * context, text and extra slots. invoke branches on kind and casts those slots back to the types
 * that constructor stored. Kind 0 is a padded list body, kind 1 a sliding panel over a dimmed
 * scrim, kind 2 an export result with buttons, kind 3 an execution result with its output, kind 4
 * a character statistics card, and every other kind a switch row. Callers must pass a Composer as
 * p2 and an Int as p3, or the casts throw.
 */
package com.cylaria.ui.features.about.screens

import app.core2.a6_2
import app.core2.h6
import app.agent.plan.s_2
import android.content.Context
import androidx.compose.animation.b1_2
import androidx.compose.animation.c1_2
import androidx.compose.animation.core.b0_2
import androidx.compose.animation.p1
import androidx.compose.animation.v0_2
import androidx.compose.animation.w0_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.b2_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.w1_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.z2_2
import androidx.compose.ui.text.font.f0
import app.support.dd_2
import app.support.td_2
import app.support.yd_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterCardChatStats
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.terminal.ui.OverlayPanelContent
import com.cylaria.terminal.ui.ToggleClickAction
import com.cylaria.ui.features.agents.genui.ActionInvoker
import com.cylaria.ui.features.agents.genui.GenUiLambda3
import com.cylaria.ui.features.chat.components.CallbackLambda
import com.cylaria.ui.features.chat.components.ScrimTapHandler
import com.cylaria.ui.features.chat.components.StringResourceContent
import com.cylaria.ui.features.packages.screens.DispatchingAction
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.screens.SortComparator
import e1.h0
import kotlinx.coroutines.CoroutineScope
import x.a1_2
import x.e1_2
import x.t_2
import x.z0_2
import y0.m0_2
import y0.u0_2
import y0.w_2

/**
 * Composable content lambdas shared by several screens; [kind] selects which content is emitted.
 */
@Suppress("UNCHECKED_CAST")
class AboutScreenLambda private constructor(
    val kind: Int,
    val success: Boolean,
    val primary: Any?,
    val secondary: Any?,
    val context: Any?,
    val text: Any?,
    val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 0 slot layout: scope goes to primary, preferences to secondary, text to text and state
     * to extra. Success passes straight through. invoke reads the slots back in that order, so
     * moving a parameter here means changing the kind 0 branch too.
     */
    constructor(
        context: Context,
        state: f1_2,
        preferences: PreferencesManager,
        text: String,
        scope: CoroutineScope,
        success: Boolean,
    ) : this(0, success, scope, preferences, context, text, state)

    /**
     * Kind 4 slot layout: isLoading is stored in success, so inside renderStatisticsCard success
     * means "still loading". stats goes to primary, preferences to secondary, cards to text and
     * onStatsAction to extra.
     */
    constructor(
        context: Context,
        isLoading: Boolean,
        stats: List<CharacterCardChatStats>,
        cards: List<CharacterCard>,
        preferences: PreferencesManager,
        onStatsAction: (CharacterCardChatStats) -> Unit,
    ) : this(4, isLoading, stats, preferences, context, cards, onStatsAction)

    /**
     * Kind 1 slot layout: visible is stored in success and later decides whether the panel is
     * shown. onDismiss goes to primary, stateHolder to secondary, onAction to text and panelState
     * to extra.
     */
    constructor(
        onDismiss: () -> Unit,
        visible: Boolean,
        stateHolder: f1_2,
        onAction: (String) -> Unit,
        context: Context,
        panelState: f1_2,
    ) : this(1, visible, onDismiss, stateHolder, context, onAction, panelState)

    /**
     * Kind 5 slot layout: checked is stored in success. The icon is kept in the slot named
     * context, and trailing in secondary, which may be null. Title goes to text and subtitle to
     * extra.
     */
    constructor(
        onCheckedChange: (Boolean) -> Unit,
        checked: Boolean,
        trailing: ((Composer, Int) -> Unit)?,
        icon: e1.f_2,
        title: String,
        subtitle: String,
    ) : this(5, checked, onCheckedChange, trailing, icon, title, subtitle)

    /**
     * Kind 2 slot layout: exported is stored in success. errorText goes to primary, onDismiss to
     * secondary, filePath to text and onOpen to extra. Both strings may be null, and the kind 2
     * branch checks each one before using it.
     */
    constructor(
        exported: Boolean,
        context: Context,
        filePath: String?,
        errorText: String?,
        onDismiss: () -> Unit,
        onOpen: (String) -> Unit,
    ) : this(2, exported, errorText, onDismiss, context, filePath, onOpen)

    /**
     * Kind 3 slot layout: succeeded is stored in success. onConfirm goes to primary, onAction to
     * secondary, title to text and output to extra.
     */
    constructor(
        succeeded: Boolean,
        onConfirm: () -> Unit,
        context: Context,
        title: String,
        onAction: () -> Unit,
        output: String,
    ) : this(3, succeeded, onConfirm, onAction, context, title, output)

    // Statistics card: header, then a loading row, an empty message or one row per character.
    private fun renderStatisticsCard(statsColumn: Any?, composerArg: Any?, changedFlags: Any?): Any? {
        // Casts the kind 4 slots back to the types the kind 4 constructor stored. statsColumn is
        // not read below, and only composerArg and changedFlags decide what happens.
        val context = this.context as Context
        val stats = primary as List<CharacterCardChatStats>
        val cards = text as List<CharacterCard>
        val preferences = secondary as PreferencesManager
        val onStatsAction = extra as (CharacterCardChatStats) -> Unit
        val composer = composerArg as Composer
        val changed = changedFlags as Int
        // 0x11 is 17, so the test asks for bit 4 set and bit 0 clear. For example, changed = 16
        // gives 16 and 17 = 16, so F() is consulted and, if it returns true, only S() runs.
        // changed = 17 gives 17, so the body always renders.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).F()) {
            composer.S()
        } else {
            // The outer column has padding 20 and spacing 16, with start alignment. The node steps
            // that follow are repeated for every layout in this file: read P and n(), build the
            // modifier with a_2.c, call c0(), then m(constructor) or l0(), then apply the policy,
            // the local map, the key hash and the modifier in that order.
            val padding = 20f
            val modifierCompanion = androidx.compose.ui.o_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
            val spacing = x.j.h(16f)
            val start = androidx.compose.ui.b_2.m
            val columnPolicy = t_2.a(spacing, start, composer, 6)
            val composerImpl = composer as ComposerImpl
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
            val constructor = o1.j.b
            // The branch on O picks m(constructor) or l0(). Each node opened by c0() here is
            // matched by an r(true) further down on every path, and a new branch must keep that
            // pairing.
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
            val setKeyHash = o1.j.j
            // The key hash is written when O is true or when O() differs from the P value read
            // before c0(). Otherwise the earlier value stays.
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
            // The title comes straight from the string resource. The subtitle goes through
            // BrainHelpers.checkedString, which is given the title, the "getString(...)" labels,
            // the context and the subtitle resource id.
            val title = context.getString(R.string.character_card_statistics)
            val subtitle = BrainHelpers.checkedString(
                title, "getString(...)", context,
                R.string.character_card_statistics_subtitle, "getString(...)"
            )
            // Icon vector is built once and cached.
            var icon = dd_2.a
            // dd_2.a is a static field shared by every instance, so only the first render that
            // finds it null runs the path commands below. All later renders and instances reuse
            // the stored vector. The coordinates are fixed drawing data, not derived values.
            if (icon == null) {
                val builder = e1.e_2("Filled.AssignmentInd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = h0.a
                val fill = u0_2(w_2.b)
                val path = s_2(2)
                path.l(19.0f, 3.0f)
                path.i(-4.18f)
                path.e(14.4f, 1.84f, 13.3f, 1.0f, 12.0f, 1.0f)
                path.f(-1.3f, 0.0f, -2.4f, 0.84f, -2.82f, 2.0f)
                path.j(5.0f, 3.0f)
                path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.u(14.0f)
                path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.i(14.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.j(21.0f, 5.0f)
                path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.d()
                path.l(12.0f, 3.0f)
                path.f(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.o(-0.45f, 1.0f, -1.0f, 1.0f)
                path.o(-1.0f, -0.45f, -1.0f, -1.0f)
                path.o(0.45f, -1.0f, 1.0f, -1.0f)
                path.d()
                path.l(12.0f, 7.0f)
                path.f(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
                path.o(-1.34f, 3.0f, -3.0f, 3.0f)
                path.o(-3.0f, -1.34f, -3.0f, -3.0f)
                path.o(1.34f, -3.0f, 3.0f, -3.0f)
                d7.a_2.r(path, 18.0f, 19.0f, 6.0f, 19.0f)
                path.u(-1.4f)
                path.f(0.0f, -2.0f, 4.0f, -3.1f, 6.0f, -3.1f)
                path.o(6.0f, 1.1f, 6.0f, 3.1f)
                path.j(18.0f, 19.0f)
                path.d()
                // The finished path, path.a, is added to the builder with the fill built above.
                // builder.b() produces the vector, which is then stored in dd_2.a for later calls.
                e1.e_2.a(builder, path.a, fill)
                icon = builder.b()
                dd_2.a = icon
            }
            // The section header is emitted before the three-way state choice, so it appears while
            // loading, when there is no data and when rows are listed.
            SettingsScreens.SectionHeader(title, subtitle, icon, composer, 0)
            // Loading is checked first, so it wins over the other cases. For example, with
            // isLoading true and an empty stats list, the counting row shows, not the no-data
            // message. Each branch opens its own Y group and closes it with r(false).
            if (success) {
                composerImpl.Y(279707109)
                val rowModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f),
                    0.0f, 24f, 1
                )
                // The loading row fills the width and uses spacing 12 with the b_2.n alignment. It
                // holds ba_2.c followed by the counting_chat_data text in the body style and the
                // scheme's s colour. r(true) closes the row and r(false) closes the Y group.
                val loadingPolicy = t_2.a(x.j.h(12f), androidx.compose.ui.b_2.n, composer, 54)
                val loadingKeyHash = composerImpl.P
                val loadingLocalMap = composerImpl.n()
                val loadingMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, loadingPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, loadingLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != loadingKeyHash) {
                    androidx.browser.trusted.a_2.u(loadingKeyHash, composerImpl, loadingKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, loadingMaterialized, setModifier)
                ba_2.c(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                val countingText = context.getString(R.string.counting_chat_data)
                val typographyLocal = eg_2.a
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).k
                bf_2.b(
                    countingText, null, (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).s, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                )
                composerImpl.r(true)
                composerImpl.r(false)
            } else if (stats.isEmpty()) {
                composerImpl.Y(280358977)
                val emptyText = context.getString(R.string.no_chat_data_available)
                val typographyLocal = eg_2.a
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).k
                bf_2.b(
                    emptyText, null, (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).s, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                )
                composerImpl.r(false)
            } else {
                composerImpl.Y(280644022)
                // The sorted copy is rebuilt only when g(stats) reports a change or the slot holds
                // emptyMarker. Otherwise the earlier sorted list is used again. sortedWith returns
                // a new list, so the caller's stats list keeps its order.
                val statsChanged = composerImpl.g(stats)
                var sorted = composerImpl.O()
                val emptyMarker = androidx.compose.runtime.l_2.a
                if (statsChanged || sorted === emptyMarker) {
                    val selector = SortComparator(0)
                    sorted = stats.sortedWith(ai.m(18, selector))
                    composerImpl.i0(sorted)
                }
                val sortedStats = sorted as List<CharacterCardChatStats>
                // The rows go in a column with spacing 8 and start alignment. It has no modifier
                // beyond the companion, so the width comes from the surrounding card column.
                val listPolicy = t_2.a(x.j.h(8f), start, composer, 6)
                val listKeyHash = composerImpl.P
                val listLocalMap = composerImpl.n()
                val listMaterialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, listPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, listLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != listKeyHash) {
                    androidx.browser.trusted.a_2.u(listKeyHash, composerImpl, listKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, listMaterialized, setModifier)
                composerImpl.Y(827076307)
                for (item in sortedStats) {
                    // Each row is grouped under W with characterId as its key. When the id is
                    // null, the key becomes "missing-" plus the item's hashCode, so a row without
                    // an id still gets a key of its own.
                    var key = item.characterId
                    if (key == null) {
                        key = "missing-" + item.hashCode()
                    }
                    composerImpl.W(1999009574, key)
                    var onMissingAction: (() -> Unit)? = null
                    // Finds the card with a linear search for each row, so the work grows with
                    // stats times cards. When characterId is null, only a card whose id is also
                    // null can match.
                    val card = cards.firstOrNull { it.id == item.characterId }
                    // An action is offered only for stats whose character card no longer exists.
                    if (card == null) {
                        composerImpl.Y(1840283729)
                        // The action is rebuilt only when onStatsAction or the item changes, or
                        // the slot is empty. DispatchingAction(4, ...) captures both, so the
                        // stored action always points at the row's current item.
                        val keysChanged = composerImpl.g(onStatsAction) or composerImpl.g(item)
                        var action = composerImpl.O()
                        if (keysChanged || action === emptyMarker) {
                            action = DispatchingAction(4, onStatsAction, item)
                            composerImpl.i0(action)
                        }
                        onMissingAction = action as () -> Unit
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(1840385254)
                        composerImpl.r(false)
                    }
                    // onMissingAction stays null whenever a matching card was found, so
                    // CharacterChatStatsItem gets an action only for rows without a card.
                    SettingsScreens.CharacterChatStatsItem(item, card, preferences, onMissingAction, composer, 0)
                    composerImpl.r(false)
                }
                b2_2.t(composerImpl, false, true, false)
            }
            // Closes the outer column opened before the header. It runs after whichever of the
            // three branches was taken.
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Dispatches on kind. Each branch reads its own slots and takes the Composer from p2 and the
     * change flags from p3. p1 is used only by kind 0, as inner padding, and by kind 4, which
     * forwards it. center, modifierCompanion and emptyMarker are read once for all branches.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val center = androidx.compose.ui.b_2.a
        val modifierCompanion = androidx.compose.ui.o_2.a
        val emptyMarker = androidx.compose.runtime.l_2.a
        when (kind) {
            0 -> {
                val scope = primary as CoroutineScope
                val preferences = secondary as PreferencesManager
                val context = this.context as Context
                val text = this.text as String
                val state = extra as f1_2
                val innerPadding = p1 as z0_2
                val composer = p2 as Composer
                val changed = p3 as Int
                // If bits 1 and 2 of changed are both clear, the flags are completed from
                // g(innerPadding): 4 when it reports a change, 2 when it does not. Any other value
                // of changed is kept as given.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).g(innerPadding)) 4 else 2)
                } else {
                    changed
                }
                // 0x13 is 19, so the check needs bits 1 and 4 set and bit 0 clear. For example,
                // changed = 16 with g false gives dirty 18, and 18 and 19 = 18, so F() is
                // consulted. With g true, dirty is 20, and 20 and 19 = 16, so the list renders.
                if ((dirty and 0x13) == 18) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val colorSchemeLocal = v2.a
                val composerImpl = composer as ComposerImpl
                // The list fills the available size with the scheme's p colour as background,
                // using the m0_2.a shape. The innerPadding from p1 is applied after that
                // background.
                val listModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.n.f(
                        fillMaxSize,
                        (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).p,
                        m0_2.a
                    ),
                    innerPadding
                )
                val horizontalPadding = 16f
                val verticalPadding = 12f
                // Uses 16 on the two horizontal sides and 12 on the two vertical sides. The item
                // spacing reuses the vertical value of 12.
                val contentPadding = a1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                val spacing = x.j.h(verticalPadding)
                val flag = success
                // The list content is rebuilt only when success, scope, preferences or context
                // change. text and state are not among the keys, so a new value for either alone
                // reuses the stored AboutScreenListContent.
                val keysChanged = composerImpl.h(flag) or composerImpl.i(scope) or
                    composerImpl.i(preferences) or composerImpl.i(context)
                var content = composerImpl.O()
                if (keysChanged || content === emptyMarker) {
                    val listContent = AboutScreenListContent(context, state, preferences, text, scope, flag)
                    composerImpl.i0(listContent)
                    content = listContent
                }
                h6.a(
                    listModifier, null, contentPadding, spacing, null, null, false,
                    content as (Any?) -> Unit, composerImpl, 24960, 234
                )
                return Unit
            }
            // Kind 1 draws a box over the whole screen. The box holds a panel that slides in and
            // out depending on the visible flag kept in success.
            1 -> {
                val onDismiss = primary as () -> Unit
                val stateHolder = secondary as z2_2
                val onAction = text as (String) -> Unit
                val context = this.context as Context
                val panelState = extra as f1_2
                val composer = p2 as Composer
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val composerImpl = composer as ComposerImpl
                // The tap handler is rebuilt only when onDismiss changes, so a tap on the scrim
                // always calls the latest dismiss callback.
                val dismissChanged = composerImpl.g(onDismiss)
                var tapHandler = composerImpl.O()
                if (dismissChanged || tapHandler === emptyMarker) {
                    tapHandler = ScrimTapHandler(onDismiss, null)
                    composerImpl.i0(tapHandler)
                }
                // Dimmed full-screen scrim that reacts to taps.
                val scrimModifier = androidx.compose.foundation.n.f(
                    androidx.compose.ui.input.pointer.a0_2.b(fillMaxSize, Unit, tapHandler as (Any?, Any?) -> Any?),
                    w_2.c(w_2.b, 0.4f),
                    m0_2.a
                )
                // The box uses the scrim modifier and center alignment. Its single child is the
                // animated panel, which is later pinned to the top centre by its own modifier.
                val boxPolicy = x.o_2.e(center, false)
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composerImpl, scrimModifier)
                val constructor = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, boxPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composerImpl, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, materialized, o1.j.d)
                // The enter spec gets 300 with easing b0_2.b, and the exit spec gets 250 with
                // b0_2.a. The slides use direction values 1 and 3 with the offset functions that
                // follow.
                val enterSpec = androidx.compose.animation.core.f_2.k(300, 0, b0_2.b, 2)
                var enterOffset = composerImpl.O()
                // These offset functions are created on the first composition only. No key is
                // checked, so later renders reuse the same GenUiLambda3 instances for enter (4)
                // and exit (5).
                if (enterOffset === emptyMarker) {
                    enterOffset = GenUiLambda3(4)
                    composerImpl.i0(enterOffset)
                }
                val enterOffsetFunction = enterOffset as (Any?) -> Any?
                val animationSpec = w0_2.a
                val slideIn = v0_2(1, enterOffsetFunction)
                val enter = b1_2(
                    androidx.compose.animation.r1_2(null, p1(slideIn, enterSpec), null, null, null, 61)
                )
                val exitSpec = androidx.compose.animation.core.f_2.k(250, 0, b0_2.a, 2)
                var exitOffset = composerImpl.O()
                if (exitOffset === emptyMarker) {
                    exitOffset = GenUiLambda3(5)
                    composerImpl.i0(exitOffset)
                }
                val exitOffsetFunction = exitOffset as (Any?) -> Any?
                val slideOut = v0_2(3, exitOffsetFunction)
                val exit = c1_2(
                    androidx.compose.animation.r1_2(null, p1(slideOut, exitSpec), null, null, null, 61)
                )
                val topCenter = androidx.compose.ui.b_2.b
                val sidePadding = 20f
                // The panel is aligned to topCenter inside the box and fills the width.
                // sidePadding 20 is applied on both sides, with 60 and 0 in the remaining two
                // positions.
                val panelModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.b_2.a.a(modifierCompanion, topCenter), 1.0f
                    ),
                    sidePadding, 60f, sidePadding, 0.0f, 8
                )
                // OverlayPanelContent gets the same onDismiss as the scrim, so the panel's own
                // controls and a tap on the scrim both end in one callback.
                val panelContent = q0.c_2.c(
                    607810855, composerImpl,
                    OverlayPanelContent(stateHolder, onAction, onDismiss, context, panelState)
                )
                // success, set from visible, is the first argument, so flipping it runs the enter
                // or exit animation defined above. The r(true) that follows closes the scrim box.
                a6_2.d(success, panelModifier, enter, exit, null, panelContent, composerImpl, 196608, 16)
                composerImpl.r(true)
                return Unit
            }
            // Kind 2 shows the export result: a title, then either the saved path or the error
            // text, then a button row. p1 is not read.
            2 -> {
                val context = this.context as Context
                val filePath = text as String?
                val errorText = primary as String?
                val onDismiss = secondary as () -> Unit
                val onOpen = extra as (String) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                // Uses the same bit test as the statistics card. With changed = 16 the F() check
                // can end the call early. With 17, or any value where bit 4 is clear, the content
                // renders.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val padding = 20f
                val columnModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
                val centerHorizontally = androidx.compose.ui.b_2.n
                // This column is centred horizontally with padding 20, so the title, the message
                // and the button row all line up on the centre.
                val columnPolicy = t_2.a(x.j.c, centerHorizontally, composer, 48)
                val composerImpl = composer as ComposerImpl
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                val constructor = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
                val exported = success
                // exported picks both the string and the colour. For example, true gives
                // export_success in w_2.h and false gives export_failed in w_2.g, both bold in the
                // g title style.
                val title = context.getString(if (exported) R.string.export_success else R.string.export_failed)
                val typographyLocal = eg_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).g
                val bold = f0.N0
                bf_2.b(
                    title, null, if (exported) w_2.h else w_2.g, 0L, null, bold, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, titleStyle, composer, 196608, 0, 65498
                )
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 16f))
                // This is a three-way choice. With exported true and a non-null path, the saved-to
                // label and the path show. Otherwise, a non-null errorText shows in a bordered
                // box, even when exported is true but the path is null. Otherwise only the title
                // and the buttons remain.
                if (exported && filePath != null) {
                    composerImpl.Y(1847336630)
                    val savedTo = context.getString(R.string.file_saved_to)
                    bf_2.b(
                        savedTo, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534
                    )
                    // The path is shown in the l style and the scheme's primary a colour, with 4
                    // of padding above it, using text option f2.i_2(3).
                    val pathStyle = (composerImpl.l(typographyLocal) as dg_2).l
                    val primaryColor = (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).a
                    bf_2.b(
                        filePath,
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 4f, 0.0f, 0.0f, 13),
                        primaryColor, 0L, null, null, null, 0L, null, f2.i_2(3), 0L, 0, false, 0, 0, null,
                        pathStyle, composer, 48, 0, 65016
                    )
                    composerImpl.r(false)
                } else if (errorText != null) {
                    composerImpl.Y(1847868435)
                    // The error box fills the width and its height is kept between 80 and 200. It
                    // has a 1-wide border in the error colour at 0.5, and the corner value 8 sets
                    // both the border shape and the inner padding.
                    val boxModifier = androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), 80f, 200f
                    )
                    val errorColor = w_2.g
                    val borderColor = w_2.c(errorColor, 0.5f)
                    val corner = 8f
                    val borderedModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.n.i(boxModifier, 1f, borderColor, z.e_2.a(corner)), corner
                    )
                    val boxPolicy = x.o_2.e(center, false)
                    val boxKeyHash = composerImpl.P
                    val boxLocalMap = composerImpl.n()
                    val boxMaterialized = androidx.compose.ui.a_2.c(composer, borderedModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, boxLocalMap, setLocalMap)
                    if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                        androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
                    val errorStyle = (composerImpl.l(typographyLocal) as dg_2).k
                    bf_2.b(
                        errorText, androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), errorColor,
                        0L, null, null, null, 0L, null, f2.i_2(5), 0L, 0, false, 0, 0, null, errorStyle,
                        composer, 432, 0, 65016
                    )
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(1848832318)
                    composerImpl.r(false)
                }
                // The button row fills the width, with the gap 20 applied through
                // BrainHelpers.spacedFillWidth, and is arranged by x.j.e.
                val rowModifier = BrainHelpers.spacedFillWidth(modifierCompanion, padding, composer, modifierCompanion, 1.0f)
                val rowPolicy = e1_2.b(x.j.e, androidx.compose.ui.b_2.j, composer, 6)
                val rowKeyHash = composerImpl.P
                val rowLocalMap = composerImpl.n()
                val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                // The dismiss button is always present, whatever the export result. Its label
                // comes from CallbackLambda(context, 5).
                x_2.u(
                    onDismiss, null, false, null, null, null, null,
                    q0.c_2.c(-1652456571, composer, CallbackLambda(context, 5)), composer, 805306368, 510
                )
                // The open button uses the same condition as the saved-path text, so it appears
                // exactly when a path was shown. It comes after a spacer of 8.
                if (exported && filePath != null) {
                    composerImpl.Y(-676079729)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 8f))
                    // openAction is rebuilt when onOpen or filePath changes. ActionInvoker
                    // captures the current path, so a click passes that path to onOpen.
                    val keysChanged = composerImpl.g(onOpen) or composerImpl.g(filePath)
                    var openAction = composerImpl.O()
                    if (keysChanged || openAction === emptyMarker) {
                        openAction = ActionInvoker(4, filePath, onOpen)
                        composerImpl.i0(openAction)
                    }
                    x_2.a(
                        openAction as () -> Unit, null, false, null, null, null, null, null, null,
                        q0.c_2.c(-964436461, composer, CallbackLambda(context, 6)), composer, 805306368, 510
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(-675884646)
                    composerImpl.r(false)
                }
                // The first r(true) closes the button row and the second closes the centred
                // column.
                composerImpl.r(true)
                composerImpl.r(true)
                return Unit
            }
            // Kind 3 shows a result header, a bounded output area and a confirm button, all chosen
            // by the succeeded flag. p1 is not read.
            3 -> {
                val onConfirm = primary as () -> Unit
                val context = this.context as Context
                val title = text as String
                val onAction = secondary as () -> Unit
                val output = extra as String
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // The column and the output area both use 16 as padding, and 12 is reused for the
                // icon gap and the output box padding.
                val padding = 16f
                val columnModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
                val columnPolicy = t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                val composerImpl = composer as ComposerImpl
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                val constructor = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
                // The header row fills the width and centres its children vertically. It holds the
                // status icon, the headline, a weighted spacer and the action button.
                val rowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                val centerVertically = androidx.compose.ui.b_2.k
                val rowPolicy = e1_2.b(x.j.a, centerVertically, composer, 48)
                val rowKeyHash = composerImpl.P
                val rowLocalMap = composerImpl.n()
                val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                val succeeded = success
                // succeeded picks the icon (td_2 or yd_2), its content description (success or
                // failed) and, through separate Y groups, the tint: the scheme's a colour on
                // success, its w colour on failure.
                val statusIcon = if (succeeded) td_2.a() else yd_2.a()
                val statusText = context.getString(if (succeeded) R.string.success else R.string.failed)
                val iconTint: Long
                if (succeeded) {
                    composerImpl.Y(2001476806)
                    val colorSchemeLocal = v2.a
                    iconTint = (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(2001479204)
                    val colorSchemeLocal = v2.a
                    iconTint = (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).w
                    composerImpl.r(false)
                }
                v6_2.b(
                    statusIcon, statusText, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 20f),
                    iconTint, composer, 384, 0
                )
                val gap = 12f
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, gap))
                // The headline is built by b2_2.i from the title, a single space and
                // execution_success or execution_failed. It is shown bold in the h style and the q
                // colour.
                val headline = b2_2.i(
                    title, " ",
                    context.getString(if (succeeded) R.string.execution_success else R.string.execution_failed)
                )
                val headlineStyle = x_2.Q(composer).h
                val bold = f0.N0
                bf_2.b(
                    headline, null, x_2.J(composer).q, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, headlineStyle, composer, 196608, 0, 65498
                )
                // The weight is the constant 1.0, so this guard never throws. The clamp below also
                // keeps 1.0, and the spacer takes the row's remaining width, leaving the action
                // button after it.
                if (!(1.0f > 0.0)) {
                    val message = "invalid weight " + 1.0f + "; must be greater than zero"
                    throw IllegalArgumentException(message)
                }
                x.b_2.b(
                    composer,
                    LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                )
                // x_2.l is given onAction, and its content comes from
                // StringResourceContent(context, 13). It is the last child of the header row.
                x_2.l(
                    onAction, null, false, null, null,
                    q0.c_2.c(-494732606, composer, StringResourceContent(context, 13)), composer, 196608, 30
                )
                BrainHelpers.closeNodeWithGap(composerImpl, true, modifierCompanion, padding, composer)
                x_2.k(null, 0.0f, x_2.J(composer).B, composer, 0, 3)
                // The output area fills the width after the 16 gap, and its height is kept between
                // 50 and 300. n.v with n.s(composer) is applied on top of those bounds.
                val outputModifier = androidx.compose.foundation.n.v(
                    androidx.compose.foundation.layout.c_2.h(
                        BrainHelpers.spacedFillWidth(modifierCompanion, padding, composer, modifierCompanion, 1.0f),
                        50f, 300f
                    ),
                    androidx.compose.foundation.n.s(composer)
                )
                val background: Long
                // The background comes from the scheme: colour r at 0.5 on success, colour y at
                // 0.2 on failure. It is drawn with an 8 corner shape and 12 of inner padding.
                if (succeeded) {
                    composerImpl.Y(152740543)
                    background = w_2.c(x_2.J(composer).r, 0.5f)
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(152753215)
                    background = w_2.c(x_2.J(composer).y, 0.2f)
                    composerImpl.r(false)
                }
                val boxModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.n.f(outputModifier, background, z.e_2.a(8f)), gap
                )
                val boxPolicy = x.o_2.e(center, false)
                val boxKeyHash = composerImpl.P
                val boxLocalMap = composerImpl.n()
                val boxMaterialized = androidx.compose.ui.a_2.c(composer, boxModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, boxLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                    androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
                val outputStyle = x_2.Q(composer).k
                // The output text is shown as given, in the k style and the q colour, inside the
                // centred box.
                bf_2.b(
                    output, null, x_2.J(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, outputStyle, composer, 0, 0, 65530
                )
                BrainHelpers.closeNodeWithGap(composerImpl, true, modifierCompanion, padding, composer)
                // The confirm button is placed with HorizontalAlignElement(b_2.o) inside the
                // column. Its colours come from a1_2.a with the scheme's a colour, and its label
                // from CallbackLambda(context, 21).
                val horizontalAlign = HorizontalAlignElement(androidx.compose.ui.b_2.o)
                val buttonDefaults = androidx.compose.material3.a1_2.a
                x_2.a(
                    onConfirm, horizontalAlign, false, null,
                    androidx.compose.material3.a1_2.a(x_2.J(composer).a, 0L, 0L, 0L, composer, 14),
                    null, null, null, null,
                    q0.c_2.c(-619235597, composer, CallbackLambda(context, 21)), composer, 805306368, 492
                )
                // Closes the outer column, the last node this branch opened.
                composerImpl.r(true)
                return Unit
            }
            // Kind 4 forwards all three invoke arguments to renderStatisticsCard and returns its
            // Unit result.
            4 -> return renderStatisticsCard(p1, p2, p3)
            else -> {
                // Handles kind 5 and any other kind outside 0 to 4, since this is the when's else
                // branch. It draws a clickable row with an icon, a title and subtitle, and a
                // switch, then the optional trailing content underneath.
                val onCheckedChange = primary as (Boolean) -> Unit
                val trailing = secondary as ((Composer, Int) -> Unit)?
                val icon = this.context as e1.f_2
                val title = text as String
                val subtitle = extra as String
                val composer = p2 as Composer
                val changed = p3 as Int
                // Uses the same 0x11 test as the other branches: only bit 4 set with bit 0 clear
                // lets F() end the call early.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val top = x.j.c
                val start = androidx.compose.ui.b_2.m
                val columnPolicy = t_2.a(top, start, composer, 0)
                val composerImpl = composer as ComposerImpl
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                val constructor = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
                val rowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                // The toggle action is rebuilt when onCheckedChange or checked changes.
                // ToggleClickAction captures the current checked value, so a click on the row
                // works from the latest state.
                val callbackChanged = composerImpl.g(onCheckedChange)
                val checked = success
                val keysChanged = callbackChanged or composerImpl.h(checked)
                var toggle = composerImpl.O()
                if (keysChanged || toggle === emptyMarker) {
                    toggle = ToggleClickAction(onCheckedChange, checked, 8)
                    composerImpl.i0(toggle)
                }
                // The whole row is clickable and toggles the switch.
                val clickableRow = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.n.n(rowModifier, false, null, null, toggle as () -> Unit, 7), 16f
                )
                val centerVertically = androidx.compose.ui.b_2.k
                val rowPolicy = e1_2.b(x.j.a, centerVertically, composer, 48)
                val rowKeyHash = composerImpl.P
                val rowLocalMap = composerImpl.n()
                val rowMaterialized = androidx.compose.ui.a_2.c(composer, clickableRow)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                // checked chooses the tint: the scheme's a colour when on, and the scheme's q
                // colour at 0.5 when off. Each branch opens its own Y group.
                val iconTint: Long
                if (checked) {
                    composerImpl.Y(1616661515)
                    val colorSchemeLocal = v2.a
                    iconTint = (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a
                } else {
                    composerImpl.Y(1616663094)
                    val colorSchemeLocal = v2.a
                    iconTint = w_2.c((composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).q, 0.5f)
                }
                // A single r(false) closes whichever Y group the tint branch opened. Moving it
                // into only one branch would leave the other group open.
                composerImpl.r(false)
                v6_2.b(icon, null, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 22f), iconTint, composer, 432, 0)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 12f))
                // The weight is again the constant 1.0, so the guard never throws. The clamp that
                // follows keeps 1.0, because 1.0 is never greater than Float.MAX_VALUE.
                if (!(1.0f > 0.0)) {
                    val message = "invalid weight " + 1.0f + "; must be greater than zero"
                    throw IllegalArgumentException(message)
                }
                val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                // The text column gets the weight, so it takes the width left between the 22 icon
                // plus its 12 spacer and the switch.
                val textColumnPolicy = t_2.a(top, start, composer, 0)
                val textKeyHash = composerImpl.P
                val textLocalMap = composerImpl.n()
                val textMaterialized = androidx.compose.ui.a_2.c(composer, weight)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, textColumnPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, textLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != textKeyHash) {
                    androidx.browser.trusted.a_2.u(textKeyHash, composerImpl, textKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, textMaterialized, setModifier)
                val typographyLocal = eg_2.a
                // The title uses the i style, medium weight and the scheme's q colour. The
                // subtitle uses the l style and the same colour at 0.5, matching the off-state
                // icon.
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).i
                val medium = f0.Y
                val colorSchemeLocal = v2.a
                bf_2.b(
                    title, null, (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).q, 0L, null,
                    medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498
                )
                val subtitleStyle = (composerImpl.l(typographyLocal) as dg_2).l
                bf_2.b(
                    subtitle, null,
                    w_2.c((composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).q, 0.5f),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer,
                    0, 0, 65530
                )
                // This r(true) closes the text column before the switch, so the switch becomes the
                // row's last child.
                composerImpl.r(true)
                // The switch receives onCheckedChange directly, so a change can come from the
                // switch itself as well as from a click on the whole row.
                w1_2.a(checked, onCheckedChange, null, false, null, null, composer, 0, 60)
                // Closes the row. Trailing content, if any, is emitted below it in the outer
                // column.
                composerImpl.r(true)
                // Both paths open a Y group with different keys, and the r(false) after the branch
                // closes either one. When trailing is present it is called with the composer and
                // 0.
                if (trailing == null) {
                    composerImpl.Y(-1618688495)
                } else {
                    composerImpl.Y(2025994224)
                    trailing.invoke(composer, 0)
                }
                composerImpl.r(false)
                // Closes the outer column opened at the start of this branch.
                composerImpl.r(true)
                return Unit
            }
        }
    }
}
