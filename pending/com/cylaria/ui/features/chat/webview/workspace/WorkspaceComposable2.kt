/*
 * Packs the arguments for one of several composable bodies into a single BinaryFunction, and picks
 * the body by an integer selector that each constructor fixes. invoke treats p1 as the composer
 * and p2 as an Int. Depending on selector it draws a row of two action buttons, the character card
 * settings, a route screen whose eighth callback may be replaced, the drawer content, or one
 * specific route's render. The eight Any fields are cast back to the types the chosen branch
 * expects, so each constructor's storage order and selector must agree with those casts. Only
 * selector 3 returns its callee's result; every other branch returns Unit.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.material3.p5_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.CharacterCard
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.sections.LambdaDispatcher
import com.cylaria.ui.main.layout.DrawerContentLambda
import kotlinx.coroutines.CoroutineScope
import layout.Arrangements
import layout.RowMeasurePolicies
import app.nav.NavItem
import navigation.RouteNavigator
import node.NodeUpdaters
import app.nav.screens.AboutRoute
import app.nav.screens.AdvancedRoute
import app.nav.screens.AgentCommandsRoute
import app.nav.screens.AgentPersonalityRoute
import app.nav.screens.AssistantThemeSettingsScreen
import app.nav.screens.ChatBackupSettingsScreen
import app.nav.screens.ChatHistorySettingsScreen
import app.nav.screens.ContextSummarySettings
import app.nav.screens.CustomEmojiManagement
import app.nav.screens.CustomHeadersSettings
import app.nav.screens.FunctionalConfig
import app.nav.screens.GlobalDisplaySettings
import app.nav.screens.HelpScreen
import app.nav.screens.LanguageSettingsScreen
import app.nav.screens.LayoutAdjustmentSettingsScreen
import app.nav.screens.LocalModelDownloadScreen
import app.nav.screens.MCPEditScreen
import app.nav.screens.MCPManageScreen
import app.nav.screens.MCPMarketScreen
import app.nav.screens.MCPPluginDetailScreen
import app.nav.screens.MCPPublishScreen
import app.nav.screens.MediaGeneratorsScreen
import app.nav.screens.MemoryBaseScreen
import app.nav.screens.MnnModelDownloadScreen
import app.nav.screens.ModelConfigScreen
import app.nav.screens.ResourceLabel
import app.nav.screens.TokenRoot

class WorkspaceComposable2 : BinaryFunction {
    /**
     * Chooses the branch of invoke. The first four constructors store 0, 1, 2 and 3, and the last
     * stores whatever value it is given. Any value not matched by 0 to 28 falls to the
     * ModelConfigScreen branch.
     */
    @JvmField
    val selector: Int
    /**
     * Passed through to the callee in every branch. In selector 0 it is also one of the three
     * inputs checked before a stored callback is reused.
     */
    @JvmField
    val flag: Boolean

    /**
     * Holds a CoroutineScope for selectors 0 and 3 and a CharacterCard for selector 1. For
     * selector 2 and above it holds the route object whose render is called.
     */
    @JvmField
    val first: Any
    /**
     * Holds a ToolHandler for selector 0, a List for selectors 1 and 3, and a RouteNavigator for
     * the route branches.
     */
    @JvmField
    val second: Any
    /**
     * Holds a state for selector 0, a NullaryFunction for selector 1, a UnaryFunction for the
     * route branches, and the ResourceLabel for selector 3.
     */
    @JvmField
    val third: Any
    /**
     * Holds the NavItem for selector 3. Other branches keep a state, a NullaryFunction or a
     * UnaryFunction here.
     */
    @JvmField
    val fourth: Any
    /**
     * Holds the drawer String for selector 3 and a NullaryFunction for selector 1 and the route
     * branches.
     */
    @JvmField
    val fifth: Any
    /**
     * Holds the p5_2 value for selector 3; elsewhere it holds a state or a callback.
     */
    @JvmField
    val sixth: Any
    @JvmField
    val seventh: Any
    /**
     * In selector 2 this callback reaches render only when the route is a TokenRoot. Every other
     * route gets a remembered LambdaDispatcher instead.
     */
    @JvmField
    val eighth: Any

    /**
     * Selector 0: the scope, the tool handler and the six state holders all feed the two button
     * callbacks built in invoke.
     */
    constructor(first: CoroutineScope, flag: Boolean, second: ToolHandler, third: f1_2<*>, fourth: f1_2<*>, fifth: f1_2<*>, sixth: f1_2<*>, seventh: f1_2<*>, eighth: f1_2<*>) {
        this.selector = 0
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    /**
     * Selector 1: invoke forwards these arguments, in this same order, to
     * SettingsStrings.characterCardSettings.
     */
    constructor(first: CharacterCard, flag: Boolean, second: List<*>, third: NullaryFunction, fourth: NullaryFunction, fifth: NullaryFunction, sixth: NullaryFunction, seventh: NullaryFunction, eighth: NullaryFunction, unused: Int) {
        this.selector = 1
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    /**
     * Selector 2: a generic route is rendered, and its exact type is only checked when invoke
     * runs.
     */
    constructor(first: ResourceLabel, second: RouteNavigator, third: UnaryFunction, fourth: UnaryFunction, fifth: NullaryFunction, flag: Boolean, sixth: UnaryFunction, seventh: UnaryFunction, eighth: UnaryFunction) {
        this.selector = 2
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.flag = flag
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    /**
     * Selector 3 stores its arguments out of parameter order. The parameter named first goes to
     * third and first2 goes to first, which is where invoke reads the ResourceLabel and the
     * CoroutineScope back.
     */
    constructor(second: List<*>, first: ResourceLabel, fourth: NavItem, flag: Boolean, fifth: String, first2: CoroutineScope, sixth: p5_2, seventh: UnaryFunction, eighth: UnaryFunction) {
        this.selector = 3
        this.second = second
        this.third = first
        this.fourth = fourth
        this.flag = flag
        this.fifth = fifth
        this.first = first2
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    /**
     * Takes the selector explicitly, for the per-route branches 4 to 28 and the fallback. The
     * value must match the runtime type of first, because invoke casts first to that branch's
     * route type and throws ClassCastException on a mismatch. Example: selector 17 with a
     * HelpScreen renders it, while selector 17 with an AboutRoute fails at the cast.
     */
    constructor(first: ResourceLabel, second: RouteNavigator, third: UnaryFunction, fourth: UnaryFunction, fifth: NullaryFunction, flag: Boolean, sixth: UnaryFunction, seventh: UnaryFunction, eighth: UnaryFunction, unused1: Int, selector: Int) {
        this.selector = selector
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.flag = flag
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    /**
     * p1 must be the composer and p2 an Int, because every branch casts them. Branches 0 and 2
     * read p2, branch 3 forwards it unchanged, and all other branches pass d_2.T(1) instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (selector) {
            0 -> {
                // These casts follow the selector 0 constructor's storage order.
                val scope = this.first as CoroutineScope
                val toolHandler = this.second as ToolHandler
                val state = this.third as f1_2<*>
                val state1 = this.fourth as f1_2<*>
                val state2 = this.fifth as f1_2<*>
                val state3 = this.sixth as f1_2<*>
                val state4 = this.seventh as f1_2<*>
                val state5 = this.eighth as f1_2<*>
                val composer = p1 as m
                // When the low two bits of p2 equal 2 and F() returns true, only S() is called and
                // no row or buttons are emitted. Example: p2 = 6 gives 6 and 3 = 2, so F()
                // decides; p2 = 0 or 3 always builds the row.
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // Row of two buttons whose click actions are remembered across recompositions.
                    val measurePolicy = RowMeasurePolicies.rowPolicy(Arrangements.spaced(8), androidx.compose.ui.b_2.j, composer, 6)
                    val composerImpl = composer as q_2
                    // Captured before node setup so it can be compared with O() below.
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.o_2.a)
                    val factory = NodeUpdaters.factory
                    // From c0() to the closing r(true) the order is fixed: the node is created or
                    // reused, the four d_2.P updates run, and then both buttons are emitted.
                    composerImpl.c0()
                    // When the O property is true, a node is made from factory; otherwise l0() is
                    // called.
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeUpdaters.setLocalMap)
                    val setKeyHash = NodeUpdaters.setCompositeKeyHash
                    // The key hash updater runs when O is true or when O() returns something other
                    // than keyHash; otherwise it is skipped.
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d_2.P(composer, modifier, NodeUpdaters.setModifier)
                    // Uses the or function rather than ||, so i and h are called for all three
                    // inputs on every pass, even after an earlier one reports a change.
                    val changed = composerImpl.i(scope) or composerImpl.h(flag) or composerImpl.i(toolHandler)
                    // O() yields the object stored on the previous pass. That object becomes the
                    // button's action unless changed is true or it is l_2.a.
                    var firstAction = composerImpl.O()
                    val empty = l_2.a
                    if (changed || firstAction === empty) {
                        // Both callbacks get the same state, scope, flag, toolHandler and five
                        // further states; only the trailing index differs, 0 here and 1 below. i0
                        // stores the new object so that a later O() can hand it back.
                        firstAction = WorkspaceActionCallback(state, scope, flag, toolHandler, state1, state2, state3, state4, state5, 0)
                        composerImpl.i0(firstAction)
                    }
                    // The first button takes the callback above as its action and
                    // primaryButtonContent as its content; the other arguments are constants.
                    androidx.compose.material3.x_2.u(
                        firstAction as NullaryFunction, null, false, null, null, null, null,
                        WorkspaceComposableLambdas.primaryButtonContent, composer, 805306368, 510
                    )
                    // The same three inputs are checked again for the second stored callback. A
                    // change therefore rebuilds both callbacks on the same pass.
                    val changed1 = composerImpl.i(scope) or composerImpl.h(flag) or composerImpl.i(toolHandler)
                    var secondAction = composerImpl.O()
                    if (changed1 || secondAction === empty) {
                        // Built and stored exactly as the first callback, except for index 1.
                        val action = WorkspaceActionCallback(state, scope, flag, toolHandler, state1, state2, state3, state4, state5, 1)
                        composerImpl.i0(action)
                        secondAction = action
                    }
                    // The second button uses secondaryButtonContent with otherwise the same
                    // constant arguments as the first.
                    androidx.compose.material3.x_2.u(
                        secondAction as NullaryFunction, null, false, null, null, null, null,
                        WorkspaceComposableLambdas.secondaryButtonContent, composer, 805306368, 510
                    )
                    // Closes what c0() opened, after both buttons.
                    composerImpl.r(true)
                }
            }
            // Ignores p2 and passes d_2.T(1). The eight fields are cast back in the selector 1
            // constructor's order.
            1 -> {
                SettingsStrings.characterCardSettings(
                    this.first as CharacterCard, this.flag, this.second as List<*>,
                    this.third as NullaryFunction, this.fourth as NullaryFunction,
                    this.fifth as NullaryFunction, this.sixth as NullaryFunction,
                    this.seventh as NullaryFunction, this.eighth as NullaryFunction,
                    p1 as m, d_2.T(1)
                )
            }
            2 -> {
                val screen = this.first as ResourceLabel
                // Declared as a var because the non-token branch replaces it before render.
                var eighth = this.eighth as UnaryFunction
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // The token route keeps the given callback; every other route gets a remembered default.
                    if (screen is TokenRoot) {
                        // For a TokenRoot, Y and r(false) bracket an empty group, so the field's
                        // own callback is passed on unchanged.
                        val composerImpl = composer as q_2
                        composerImpl.Y(1736445600)
                        composerImpl.r(false)
                    } else {
                        // This branch calls Y with a different constant than the TokenRoot branch.
                        val composerImpl = composer as q_2
                        composerImpl.Y(-2004738709)
                        // LambdaDispatcher(11) is created and stored with i0 only when O() returns
                        // l_2.a; later passes reuse the stored instance. Example: a HelpScreen
                        // gets a new dispatcher on its first draw and the same instance when drawn
                        // again.
                        var remembered = composerImpl.O()
                        if (remembered === l_2.a) {
                            remembered = LambdaDispatcher(11)
                            composerImpl.i0(remembered)
                        }
                        eighth = remembered as UnaryFunction
                        composerImpl.r(false)
                    }
                    // Passes 0 as the last render argument, unlike branches 4 and above, which
                    // pass d_2.T(1).
                    screen.render(
                        this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                        this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                        eighth, composer, 0
                    )
                }
            }
            3 -> {
                // The only branch that returns a value: the drawerContent result is returned
                // directly, and p2 goes through unchanged. Fields are read in the order the
                // selector 3 constructor stored them.
                return DrawerContentLambda.drawerContent(
                    this.second as List<*>, this.third as ResourceLabel, this.fourth as NavItem, this.flag,
                    this.fifth as String, this.first as CoroutineScope, this.sixth as p5_2,
                    this.seventh as UnaryFunction, this.eighth as UnaryFunction, p1 as m, p2 as Int
                )
            }
            // Branches 4 to 28 are alike except for the route type that first is cast to. Each
            // ignores p2, passes d_2.T(1), and uses the eighth field as given, with no remembered
            // replacement.
            4 -> {
                (this.first as AboutRoute).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            5 -> {
                (this.first as AdvancedRoute).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            6 -> {
                (this.first as AgentCommandsRoute).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            7 -> {
                (this.first as AgentPersonalityRoute).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            // Selector 8 casts straight to TokenRoot, so the eighth field always reaches render.
            // This matches what selector 2 does only for its TokenRoot case.
            8 -> {
                (this.first as TokenRoot).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            9 -> {
                (this.first as AssistantThemeSettingsScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            10 -> {
                (this.first as ChatBackupSettingsScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            11 -> {
                (this.first as ChatHistorySettingsScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            12 -> {
                (this.first as ContextSummarySettings).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            13 -> {
                (this.first as CustomEmojiManagement).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            14 -> {
                (this.first as CustomHeadersSettings).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            // As in every per-route branch, a first of another route type throws
            // ClassCastException here.
            15 -> {
                (this.first as FunctionalConfig).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            16 -> {
                (this.first as GlobalDisplaySettings).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            17 -> {
                (this.first as HelpScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            18 -> {
                (this.first as LanguageSettingsScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            19 -> {
                (this.first as LayoutAdjustmentSettingsScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            20 -> {
                (this.first as LocalModelDownloadScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            21 -> {
                (this.first as MCPEditScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            22 -> {
                (this.first as MCPManageScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            23 -> {
                (this.first as MCPMarketScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            24 -> {
                (this.first as MCPPluginDetailScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            25 -> {
                (this.first as MCPPublishScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            26 -> {
                (this.first as MediaGeneratorsScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            27 -> {
                (this.first as MemoryBaseScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            // 28 is the highest explicit selector. Any other value, including negatives from the
            // last constructor, reaches the branch below.
            28 -> {
                (this.first as MnnModelDownloadScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
            else -> {
                (this.first as ModelConfigScreen).render(
                    this.second as RouteNavigator, this.third as UnaryFunction, this.fourth as UnaryFunction,
                    this.fifth as NullaryFunction, this.flag, this.sixth as UnaryFunction, this.seventh as UnaryFunction,
                    this.eighth as UnaryFunction, p1 as m, d_2.T(1)
                )
            }
        }
        // Reached by every branch except 3, which has already returned.
        return Unit
    }
}
