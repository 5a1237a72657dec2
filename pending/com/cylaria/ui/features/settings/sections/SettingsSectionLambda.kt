/*
 * Supplies a two-argument composable body that draws one of two things, depending on which
 * constructor built it: a 48-sized icon button for a settings action, or a full-size host that
 * keeps route-keyed screens and fades between them. Each constructor fixes variant and packs its
 * arguments into the same shared Any fields. invoke casts those fields back according to variant,
 * so a field's real type depends on the constructor that ran. The button body reuses its stored
 * click handler until one of the inputs it checks changes. The host body stores content for a
 * route the first time it sees it, keeps per-route visibility state and composes the current
 * screen beside the one being left while their alpha animates.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.animation.core.w1_2
import androidx.compose.animation.core.z1_2
import androidx.compose.material3.ad
import androidx.compose.material3.b2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.g3_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.t6_2
import androidx.compose.material3.v2
import androidx.compose.material3.xa_2
import androidx.compose.material3.ya_2
import app.support.ka_2
import com.cylaria.R
import com.cylaria.ui.common.markdown.StateBoundAction
import com.cylaria.ui.features.chat.webview.workspace.SafeFunction2Wrapper
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceComposable2
import com.cylaria.ui.main.components.ScreenCompositionLocals
import com.cylaria.ui.main.components.ScreenHostLambdas
import com.cylaria.ui.main.components.ScreenRouteEffect
import com.cylaria.ui.main.components.ScreenVisibility
import com.cylaria.ui.main.components.ScreenVisibilityEffect
import kotlinx.coroutines.CoroutineScope

// Holds two composable bodies; variant selects which one runs.
class SettingsSectionLambda : qi.n {
    /**
     * Only the Context constructor sets 0 and only the screens constructor sets 1. invoke sends
     * any value other than 0 to the host body, so the casts there depend on the second constructor
     * having run.
     */
    @JvmField val variant: Int
    /**
     * In variant 0 it feeds enabled, the click handler and the icon content. In variant 1, true
     * replaces the whole screen host with a centered loading column.
     */
    @JvmField val primaryFlag: Boolean
    /**
     * In variant 0 it feeds enabled, the click handler and the icon content. In variant 1, true
     * adds the ka_2 element drawn above the host box.
     */
    @JvmField val secondaryFlag: Boolean
    /**
     * In variant 0 the button is enabled whenever this is false, whatever the other flags are.
     * Variant 1 only passes it to WorkspaceComposable2.
     */
    @JvmField val tertiaryFlag: Boolean
    /**
     * Holds the Context in variant 0 and the route-to-content map in variant 1, which is why it is
     * typed Any.
     */
    @JvmField val contextOrScreens: Any
    /**
     * Passed to SettingsActionOnClick in variant 0 and captured by WorkspaceComposable2 in variant
     * 1.
     */
    @JvmField val onAction: qi.k_2
    /**
     * Holds the CoroutineScope in variant 0. In variant 1 it holds the route String, which is the
     * map key and also the key for the route effect.
     */
    @JvmField val scopeOrRoute: Any
    /**
     * In variant 0 this field and the six below hold the seven f1_2 states in order. In variant 1
     * they hold the model, the controller, the first handler, the a_2 action and then the second
     * to fourth handlers. invoke casts each back by position, so a mismatched value fails with
     * ClassCastException.
     */
    @JvmField val firstStateOrModel: Any
    @JvmField val secondStateOrController: Any
    @JvmField val thirdStateOrHandler: Any
    @JvmField val fourthStateOrAction: Any
    @JvmField val fifthStateOrHandler: Any
    @JvmField val sixthStateOrHandler: Any
    @JvmField val seventhStateOrHandler: Any

    /**
     * Builds the button body. All seven states reach the click handler, and fourthState also
     * reaches the icon content.
     */
    constructor(
        context: Context,
        firstState: androidx.compose.runtime.f1_2,
        secondState: androidx.compose.runtime.f1_2,
        thirdState: androidx.compose.runtime.f1_2,
        fourthState: androidx.compose.runtime.f1_2,
        fifthState: androidx.compose.runtime.f1_2,
        sixthState: androidx.compose.runtime.f1_2,
        seventhState: androidx.compose.runtime.f1_2,
        scope: CoroutineScope,
        onAction: qi.k_2,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        tertiaryFlag: Boolean
    ) {
        variant = 0
        this.primaryFlag = primaryFlag
        this.secondaryFlag = secondaryFlag
        this.tertiaryFlag = tertiaryFlag
        // Stored under the shared name; the 0 branch of invoke reads it back as Context.
        contextOrScreens = context
        this.onAction = onAction
        scopeOrRoute = scope
        firstStateOrModel = firstState
        secondStateOrController = secondState
        thirdStateOrHandler = thirdState
        fourthStateOrAction = fourthState
        fifthStateOrHandler = fifthState
        sixthStateOrHandler = sixthState
        seventhStateOrHandler = seventhState
    }

    /**
     * Dispatches on variant and returns Unit from both bodies. Both bodies cast composerArg to m
     * and q_2 and changedFlags to Int, so any other argument types throw.
     */
    override fun invoke(composerArg: Any?, changedFlags: Any?): Any {
        when (variant) {
            0 -> {
                val context = contextOrScreens as Context
                val scope = scopeOrRoute as CoroutineScope
                val firstState = firstStateOrModel as androidx.compose.runtime.f1_2
                val secondState = secondStateOrController as androidx.compose.runtime.f1_2
                val thirdState = thirdStateOrHandler as androidx.compose.runtime.f1_2
                val fourthState = fourthStateOrAction as androidx.compose.runtime.f1_2
                val fifthState = fifthStateOrHandler as androidx.compose.runtime.f1_2
                val sixthState = sixthStateOrHandler as androidx.compose.runtime.f1_2
                val seventhState = seventhStateOrHandler as androidx.compose.runtime.f1_2
                val composer = composerArg as androidx.compose.runtime.m
                // Skip when nothing changed and the composer allows skipping.
                if (((changedFlags as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // The 48 here and the 48 of the loading indicator below are both passed
                    // through c_2.o on o_2.a.
                    val buttonSize = 48f
                    val buttonModifier = androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a,
                            buttonSize)
                    val colorSchemeLocal = v2.a
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // The a color of the t2_2 scheme read through v2.a becomes primaryColor, and
                    // disabledColor is that same color at 0.38 alpha.
                    val primaryColor = (composerImpl.l(colorSchemeLocal) as t2_2).a
                    // This group is closed by the second r(false) below, and the nested group
                    // opened next is closed by the first r(false), so the two must stay in that
                    // order.
                    composerImpl.Z(999008085)
                    val unspecifiedColor = y0.w_2.l
                    val disabledColor = y0.w_2.c(primaryColor, 0.38f)
                    val colorScheme = composerImpl.l(colorSchemeLocal) as t2_2
                    composerImpl.Z(1437915677)
                    // colorScheme.X is a cache on the scheme object. It is null only until the
                    // first pass fills it, and later passes reuse the stored t6_2.
                    var defaultColors = colorScheme.X
                    if (defaultColors == null) {
                        val contentColor = (composerImpl.l(g3_2.a) as y0.w_2).a
                        val transparentColor = y0.w_2.k
                        // Built from the transparent color in the first and third slots, the g3_2
                        // content color in the second, and that content color at 0.38 alpha in the
                        // fourth.
                        defaultColors = t6_2(transparentColor, contentColor, transparentColor,
                                y0.w_2.c(contentColor, 0.38f))
                        colorScheme.X = defaultColors
                    }
                    composerImpl.r(false)
                    // Derives the button colors from the cached default by passing primaryColor
                    // and disabledColor in the second and fourth slots and unspecifiedColor in the
                    // other two.
                    val buttonColors = defaultColors.a(unspecifiedColor, primaryColor, unspecifiedColor, disabledColor)
                    composerImpl.r(false)
                    val primary = primaryFlag
                    val secondary = secondaryFlag
                    val tertiary = tertiaryFlag
                    // False only when tertiary is set while both primary and secondary are off.
                    // For example, false, false, true gives false; every other combination gives
                    // true.
                    val enabled = primary || secondary || !tertiary
                    // The non-short-circuit or runs every check on every pass. fourthState to
                    // seventhState are not among the checks, so a change that touches only those
                    // keeps the earlier handler.
                    val changed = composerImpl.h(primary) or composerImpl.h(secondary) or composerImpl.i(context)
                    val action = onAction
                    val invalid = changed or composerImpl.g(action) or composerImpl.i(scope) or
                            composerImpl.g(firstState) or composerImpl.g(secondState) or
                            composerImpl.g(thirdState) or composerImpl.h(tertiary)
                    // A value identical to l_2.a means nothing is stored at this position yet, so
                    // a handler is built even when no checked input changed.
                    val remembered = composerImpl.O()
                    val onClick: Any?
                    if (!invalid && remembered !== androidx.compose.runtime.l_2.a) {
                        onClick = remembered
                    } else {
                        // Captures all seven states, the scope, the action and the three flags. i0
                        // stores it so that an unchanged pass returns the same instance.
                        onClick = SettingsActionOnClick(context, fourthState, fifthState, sixthState, seventhState,
                                firstState, secondState, thirdState, scope, action, primary, secondary, tertiary)
                        composerImpl.i0(onClick)
                    }
                    // Draws the button with the handler, the 48 modifier, enabled and the derived
                    // colors. The icon content goes through q0.c_2.c with a fixed key and receives
                    // the three flags and fourthState.
                    androidx.compose.material3.x_2.l(onClick as qi.a_2, buttonModifier, enabled, buttonColors, null,
                            q0.c_2.c(-1469859186, composerImpl,
                                    SettingsActionIconContent(primary, secondary, tertiary, fourthState)),
                            composerImpl, 196656, 16)
                }
                return Unit
            }
            else -> {
                // Every state created with d_2.G in this branch uses this policy.
                val policy = androidx.compose.runtime.g1_2.e
                // Maps route to stored content. This branch only ever adds entries, so every route
                // it has seen stays in the map.
                val screens = contextOrScreens as androidx.compose.runtime.snapshots.w_2
                val route = scopeOrRoute as String
                val model = firstStateOrModel as th.z0_2
                val controller = secondStateOrController as t4.x_2
                val firstHandler = thirdStateOrHandler as qi.k_2
                val action = fourthStateOrAction as qi.a_2
                val secondHandler = fifthStateOrHandler as qi.k_2
                val thirdHandler = sixthStateOrHandler as qi.k_2
                val fourthHandler = seventhStateOrHandler as qi.k_2
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedFlags as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    // When set, only the loading column is composed; the route map is neither read
                    // nor changed on that pass.
                    if (primaryFlag) {
                        val composerImpl = composer as androidx.compose.runtime.q_2
                        // Each side of this if opens a group under its own key, so switching
                        // primaryFlag swaps whole subtrees.
                        composerImpl.Y(-375922726)
                        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                        // An outer box filling the space with b_2.e alignment holds a column
                        // aligned with b_2.n.
                        val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                        val boxKeyHash = composerImpl.P
                        val boxLocals = composerImpl.n()
                        val boxModifier = androidx.compose.ui.a_2.c(composerImpl, fillMaxSize)
                        val nodeConstructor = o1.j.b
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeConstructor)
                        } else {
                            composerImpl.l0()
                        }
                        // The node is then given its measure policy, locals, key hash and modifier
                        // through d_2.P with the o1.j setters. The key hash is written only when O
                        // is true or the stored value differs from it.
                        val setMeasurePolicy = o1.j.g
                        androidx.compose.runtime.d_2.P(composerImpl, boxPolicy, setMeasurePolicy)
                        val setLocals = o1.j.f
                        androidx.compose.runtime.d_2.P(composerImpl, boxLocals, setLocals)
                        val setKeyHash = o1.j.j
                        if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                            androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                        }
                        val setModifier = o1.j.d
                        androidx.compose.runtime.d_2.P(composerImpl, boxModifier, setModifier)
                        val horizontalAlignment = androidx.compose.ui.b_2.n
                        val columnPolicy = x.t_2.a(x.j.c, horizontalAlignment, composerImpl, 48)
                        val columnKeyHash = composerImpl.P
                        val columnLocals = composerImpl.n()
                        val columnModifier = androidx.compose.ui.a_2.c(composerImpl, modifierCompanion)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeConstructor)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composerImpl, columnLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                            androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composerImpl, columnModifier, setModifier)
                        // A 48-sized ad surface uses the ya_2 shape and the scheme's a and b
                        // colors, and shows ScreenHostLambdas.loadingContent.
                        val indicatorModifier = androidx.compose.foundation.layout.c_2.o(modifierCompanion, 48f)
                        val shape = (composerImpl.l(ya_2.a) as xa_2).b
                        val colorSchemeLocal = v2.a
                        ad.a(indicatorModifier, shape, (composerImpl.l(colorSchemeLocal) as t2_2).a,
                                (composerImpl.l(colorSchemeLocal) as t2_2).b, 0.0f, 0.0f, null,
                                ScreenHostLambdas.loadingContent, composerImpl, 12582918, 112)
                        // x.b_2.b with a 16 modifier from c_2.g separates the indicator from the
                        // text.
                        x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 16f))
                        // The text is the app_content_loading string in the k style of dg_2 and
                        // the q color of the scheme.
                        val loadingText = xi.c_2.c(R.string.app_content_loading, composerImpl)
                        val textStyle = (composerImpl.l(eg_2.a) as dg_2).k
                        bf_2.b(loadingText, null, (composerImpl.l(colorSchemeLocal) as t2_2).q, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65530)
                        // Closes the column, the box and the group opened for this side.
                        b2_2.t(composerImpl, true, true, false)
                    } else {
                        // Otherwise a top-start box fills the space, and every composed screen is
                        // stacked inside it.
                        val composerImpl = composer as androidx.compose.runtime.q_2
                        composerImpl.Y(-374254368)
                        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                        val topStart = androidx.compose.ui.b_2.a
                        val hostPolicy = x.o_2.e(topStart, false)
                        val hostKeyHash = composerImpl.P
                        val hostLocals = composerImpl.n()
                        val hostModifier = androidx.compose.ui.a_2.c(composerImpl, fillMaxSize)
                        val nodeConstructor = o1.j.b
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeConstructor)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composerImpl, hostPolicy, o1.j.g)
                        androidx.compose.runtime.d_2.P(composerImpl, hostLocals, o1.j.f)
                        val setKeyHash = o1.j.j
                        if (composerImpl.O || composerImpl.O() != hostKeyHash) {
                            androidx.browser.trusted.a_2.u(hostKeyHash, composerImpl, hostKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composerImpl, hostModifier, o1.j.d)
                        // Content for a route is built only the first time that route shows up.
                        // Later passes with the same route leave the stored lambda alone, so it
                        // keeps the model, handlers and tertiaryFlag captured at that first pass.
                        if (!screens.containsKey(route)) {
                            composerImpl.Y(1461176311)
                            // q0.c_2.c with a fixed key wraps a WorkspaceComposable2 built from
                            // this pass's model, controller, handlers, action and tertiaryFlag.
                            screens.put(route,
                                    q0.c_2.c(-1464113265, composerImpl,
                                            WorkspaceComposable2(model, controller, onAction, firstHandler, action,
                                                    tertiaryFlag, secondHandler, thirdHandler, fourthHandler)))
                            composerImpl.r(false)
                        } else {
                            // An empty group here keeps the group sequence the same on both sides.
                            composerImpl.Y(1461957604)
                            composerImpl.r(false)
                        }
                        // These two states are created once, holding null and false, and then kept
                        // across passes. They are handed to ScreenRouteEffect, and below they are
                        // only read.
                        var previousRoute = composerImpl.O()
                        val empty = androidx.compose.runtime.l_2.a
                        if (previousRoute === empty) {
                            previousRoute = androidx.compose.runtime.d_2.G(null, policy)
                            composerImpl.i0(previousRoute)
                        }
                        val previousRouteState = previousRoute as androidx.compose.runtime.f1_2
                        var previousVisible = composerImpl.O()
                        if (previousVisible === empty) {
                            previousVisible = androidx.compose.runtime.d_2.G(false, policy)
                            composerImpl.i0(previousVisible)
                        }
                        val previousVisibleState = previousVisible as androidx.compose.runtime.f1_2
                        // A new ScreenRouteEffect is stored only when route differs from the last
                        // pass or nothing is stored yet, and l0_2.d runs it keyed on route.
                        val routeChanged = composerImpl.g(route)
                        var routeEffect = composerImpl.O()
                        if (routeChanged || routeEffect === empty) {
                            routeEffect = ScreenRouteEffect(route, previousRouteState, previousVisibleState, null)
                            composerImpl.i0(routeEffect)
                        }
                        androidx.compose.runtime.l0_2.d(composerImpl, route, routeEffect as qi.n)
                        composerImpl.Y(-645551755)
                        // Keep the previous screen composed while it fades out.
                        val iterator = screens.b.iterator()
                        // Goes through screens.b in the map's order. For example, with routes a, b
                        // and c stored, route c, previous route b and previousVisible true, b and
                        // c are composed while a gets an empty group.
                        while (iterator.hasNext()) {
                            val entry = iterator.next() as Map.Entry<*, *>
                            val key = entry.key as String
                            val content = entry.value as qi.n
                            val isCurrent = key == route
                            val isLeaving = key == (previousRouteState.value as String?) &&
                                    (previousVisibleState.value as Boolean)
                            // Entries that are neither current nor leaving still open and close a
                            // fixed-key group, so each entry adds one group either way.
                            if (!isCurrent && !isLeaving) {
                                composerImpl.Y(2026085481)
                                composerImpl.r(false)
                            } else {
                                composerImpl.Y(2024180779)
                                // Keying by the route string binds the visibility state, effect
                                // and animation below to that route rather than to the entry's
                                // position in the map.
                                composerImpl.W(1035128503, key)
                                var visibility = composerImpl.O()
                                if (visibility === empty) {
                                    // Each route's visibility starts HIDDEN.
                                    // ScreenVisibilityEffect is rebuilt whenever isCurrent flips,
                                    // and l0_2.d is keyed on isCurrent.
                                    visibility = androidx.compose.runtime.d_2.G(ScreenVisibility.HIDDEN, policy)
                                    composerImpl.i0(visibility)
                                }
                                val visibilityState = visibility as androidx.compose.runtime.f1_2
                                val currentChanged = composerImpl.h(isCurrent)
                                var visibilityEffect = composerImpl.O()
                                if (currentChanged || visibilityEffect === empty) {
                                    visibilityEffect = ScreenVisibilityEffect(isCurrent, visibilityState, null)
                                    composerImpl.i0(visibilityEffect)
                                }
                                androidx.compose.runtime.l0_2.d(composerImpl, isCurrent, visibilityEffect as qi.n)
                                // The transition follows visibilityState; its current and target
                                // values each become an alpha below.
                                val transition = w1_2.c(visibilityState.value as ScreenVisibility,
                                        "ScreenVisibilityTransition", composerImpl, 48, 0)
                                val floatConverter = z1_2.a
                                val currentVisibility = transition.c() as ScreenVisibility
                                composerImpl.Y(1976540323)
                                val visible = ScreenVisibility.VISIBLE
                                // Alpha is 1 for VISIBLE and 0 for any other ScreenVisibility; the
                                // same rule maps the target value below.
                                val initialAlpha = if (currentVisibility == visible) 1.0f else 0.0f
                                composerImpl.r(false)
                                val targetVisibility = transition.d.value as ScreenVisibility
                                composerImpl.Y(1976540323)
                                val targetAlpha = if (targetVisibility == visible) 1.0f else 0.0f
                                composerImpl.r(false)
                                composerImpl.Y(802594034)
                                // f_2.k receives 400 and 0 as its first two arguments and serves
                                // as the animation spec for the alpha.
                                val alphaSpec = androidx.compose.animation.core.f_2.k(400, 0, null, 6)
                                composerImpl.r(false)
                                val alphaAnimation = w1_2.b(transition, initialAlpha, targetAlpha, alphaSpec,
                                        floatConverter, composerImpl, 196608)
                                val screenFill = androidx.compose.foundation.layout.c_2.c
                                // The current route gets 1 and the leaving route gets 0 in a_2.d,
                                // the call that also gives the secondaryFlag element 2 below.
                                val layeredModifier = androidx.compose.ui.a_2.d(screenFill,
                                        if (isCurrent) 1.0f else 0.0f)
                                val alphaChanged = composerImpl.g(alphaAnimation)
                                var alphaBlock = composerImpl.O()
                                if (alphaChanged || alphaBlock === empty) {
                                    // StateBoundAction is built around alphaAnimation and applied
                                    // through graphics a_2.a. A new one is stored only when
                                    // alphaAnimation compares as changed.
                                    alphaBlock = StateBoundAction(alphaAnimation, 8)
                                    composerImpl.i0(alphaBlock)
                                }
                                val screenModifier = androidx.compose.ui.graphics.a_2.a(layeredModifier,
                                        alphaBlock as qi.k_2)
                                val screenPolicy = x.o_2.e(topStart, false)
                                val screenKeyHash = composerImpl.P
                                val screenLocals = composerImpl.n()
                                val materializedScreen = androidx.compose.ui.a_2.c(composerImpl, screenModifier)
                                val screenConstructor = o1.j.b
                                composerImpl.c0()
                                if (composerImpl.O) {
                                    composerImpl.m(screenConstructor)
                                } else {
                                    composerImpl.l0()
                                }
                                val setMeasurePolicy = o1.j.g
                                androidx.compose.runtime.d_2.P(composerImpl, screenPolicy, setMeasurePolicy)
                                val setLocals = o1.j.f
                                androidx.compose.runtime.d_2.P(composerImpl, screenLocals, setLocals)
                                val setScreenKeyHash = o1.j.j
                                if (composerImpl.O || composerImpl.O() != screenKeyHash) {
                                    androidx.browser.trusted.a_2.u(screenKeyHash, composerImpl, screenKeyHash,
                                            setScreenKeyHash)
                                }
                                val setModifier = o1.j.d
                                androidx.compose.runtime.d_2.P(composerImpl, materializedScreen, setModifier)
                                // An inner filling box sits inside the alpha-bearing box and hosts
                                // the screen content.
                                val contentPolicy = x.o_2.e(topStart, false)
                                val contentKeyHash = composerImpl.P
                                val contentLocals = composerImpl.n()
                                val contentModifier = androidx.compose.ui.a_2.c(composerImpl, screenFill)
                                composerImpl.c0()
                                if (composerImpl.O) {
                                    composerImpl.m(screenConstructor)
                                } else {
                                    composerImpl.l0()
                                }
                                androidx.compose.runtime.d_2.P(composerImpl, contentPolicy, setMeasurePolicy)
                                androidx.compose.runtime.d_2.P(composerImpl, contentLocals, setLocals)
                                if (composerImpl.O || composerImpl.O() != contentKeyHash) {
                                    androidx.browser.trusted.a_2.u(contentKeyHash, composerImpl, contentKeyHash,
                                            setScreenKeyHash)
                                }
                                androidx.compose.runtime.d_2.P(composerImpl, contentModifier, setModifier)
                                // localScreenActive is provided with isCurrent, so the content can
                                // tell whether it is the current screen or the leaving one. The
                                // stored content runs through SafeFunction2Wrapper with 2.
                                androidx.compose.runtime.d_2.a(ScreenCompositionLocals.localScreenActive.a(isCurrent),
                                        q0.c_2.c(-106388901, composerImpl, SafeFunction2Wrapper(content, 2)),
                                        composerImpl, 56)
                                // Closes both screen boxes and the keyed and entry groups opened
                                // for this entry.
                                b2_2.u(composerImpl, true, true, false, false)
                            }
                        }
                        // Closes the group that wraps the whole loop.
                        composerImpl.r(false)
                        // When set, ka_2 is drawn with false, aligned by b_2.c, padded through
                        // a_2.r with 80 and 16, and given 2 in a_2.d.
                        if (secondaryFlag) {
                            composerImpl.Y(1465024155)
                            val indicatorAlignment = androidx.compose.ui.b_2.c
                            ka_2.a(androidx.compose.ui.a_2.d(androidx.compose.foundation.layout.a_2.r(
                                    androidx.compose.foundation.layout.b_2.a.a(modifierCompanion, indicatorAlignment),
                                    0.0f, 80f, 16f, 0.0f, 9), 2.0f), false, composerImpl, 0)
                            composerImpl.r(false)
                        } else {
                            composerImpl.Y(1465340324)
                            composerImpl.r(false)
                        }
                        // These two calls pair with the host box and the group opened at the start
                        // of this side.
                        composerImpl.r(true)
                        composerImpl.r(false)
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Builds the host body. Its parameter order differs from the field order: model and controller
     * go into the first two state fields and the action into the fourth.
     */
    constructor(
        screens: androidx.compose.runtime.snapshots.w_2,
        route: String,
        action: qi.a_2,
        onAction: qi.k_2,
        firstHandler: qi.k_2,
        secondHandler: qi.k_2,
        thirdHandler: qi.k_2,
        fourthHandler: qi.k_2,
        controller: t4.x_2,
        model: th.z0_2,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        tertiaryFlag: Boolean
    ) {
        variant = 1
        this.primaryFlag = primaryFlag
        contextOrScreens = screens
        scopeOrRoute = route
        this.secondaryFlag = secondaryFlag
        firstStateOrModel = model
        secondStateOrController = controller
        this.onAction = onAction
        thirdStateOrHandler = firstHandler
        fourthStateOrAction = action
        this.tertiaryFlag = tertiaryFlag
        fifthStateOrHandler = secondHandler
        sixthStateOrHandler = thirdHandler
        seventhStateOrHandler = fourthHandler
    }
}
