/*
 * Builds one of three Compose UI bodies behind a single two-argument function object, choosing the
 * body by the kind value that the chosen constructor fixes. Kind 0 draws a permissions screen as a
 * scrolling column. The column holds a title header with a refresh button, then either a progress
 * indicator or seven permission rows depending on a loading flag, then a sign-in card or a
 * settings card depending on an AuthViewModel's authenticated state. Kind 1 passes its stored
 * lists, string and callbacks straight to PermissionsList. Any other kind, which only the third
 * constructor sets, draws one button whose click runs a WorkspaceSaveLambda built from thirteen
 * stored values. All three constructors fill the same fourteen Any? slots, and invoke casts each
 * slot back to the type its branch expects.
 */
package com.cylaria.ui.features.demo.screens

import app.core2.a9_2
import app.core2.d7_2
import app.core2.f7_2
import app.core2.r8_2
import app.core2.u6_2
import app.core2.w6_2
import app.core2.w8_2
import app.core2.y6_2
import app.agent.plan.s_2
import android.content.Context
import androidx.compose.foundation.r2_2
import androidx.compose.material3.b2_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.runtime.z2_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import app.support.n1_2
import app.support.yf_2
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.AuthUiState
import com.cylaria.auth.AuthViewModel
import com.cylaria.auth.ActionLambda
import com.cylaria.auth.SettingsContentLambda
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.terminal.ui.ComposableContentLambda
import com.cylaria.terminal.ui.TerminalActions
import com.cylaria.ui.features.settings.screens.PermissionsList
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import com.cylaria.ui.theme.ColorPalette
import com.cylaria.ui.features.chat.webview.workspace.ButtonLabelRenderer
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceSaveLambda
import e1.h0
import g.g_2
import kotlinx.coroutines.CoroutineScope
import x.e1_2
import x.t_2
import y0.m0_2
import y0.u0_2
import y0.w_2

/**
 * The object holds nothing but its constructor arguments; invoke takes the composer first and an
 * Int second, and returns Unit on every path. Because the slots are shared, a slot's name does not
 * reliably describe its content. In kind 0, for example, shizukuState holds the
 * accessibility-granted state and callback holds the microphone-granted state, so always check the
 * constructor that filled a slot before reading it.
 */
class PermissionsScreen : Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in invoke: 0 and 1 have their own branches in the when block. The value 2,
     * and any other value, falls past that block to the save-button code at the end.
     */
    val kind: Int
    /**
     * Kind 0 stores the scroll state here, kind 1 the first list handed to PermissionsList, and
     * kind 2 the CharacterCardManager that the save action captures.
     */
    val firstArg: Any?
    val scope: Any?
    val viewModel: Any?
    val context: Any?
    val accessibilityState: Any?
    val shizukuState: Any?
    val batteryState: Any?
    val assistantState: Any?
    val notificationState: Any?
    val listenerState: Any?
    val settingsHolder: Any?
    val overlayState: Any?
    val microphoneState: Any?
    val callback: Any?
constructor(classPool: r2_2, settings: CoroutineScope, settings2: DemoViewModel, context: Context, accessibilityState: z2_2, launcher: g_2, shizukuState: z2_2, overlayState: f1_2, microphoneState: f1_2, batteryState: z2_2, callback: f1_2, assistantState: z2_2, notificationState: z2_2, listenerState: z2_2) {
        // Kind 0 constructor. classPool, settings and settings2 go into firstArg, scope and
        // viewModel, and launcher goes into settingsHolder. Every other argument lands in the slot
        // of the same name, but invoke reads these slots back under different local names. So
        // renaming or reordering a parameter here requires checking the matching cast in the kind
        // 0 branch.
        this.kind = 0
        this.firstArg = classPool
        this.scope = settings
        this.viewModel = settings2
        this.context = context
        this.accessibilityState = accessibilityState
        // launcher is the only g_2 value passed in; the microphone row's PermissionRequestAction
        // is built from it and uses it as its only remembered key.
        this.settingsHolder = launcher
        this.shizukuState = shizukuState
        this.overlayState = overlayState
        this.microphoneState = microphoneState
        this.batteryState = batteryState
        this.callback = callback
        this.assistantState = assistantState
        this.notificationState = notificationState
        this.listenerState = listenerState
    }
/**
 * Kind 1 constructor: fifteen values arrive, and fourteen are stored; printed is not kept
 * anywhere. The order in which the slots are filled matches the order in which invoke hands them
 * to PermissionsList, so reordering either side breaks the casts there.
 */
constructor(readShort: List<*>, longConstant: String, readConstantPool: List<*>, doubleConstant: Function0<*>, readF4: Function1<*, *>, llvm: Function1<*, *>, readI2: Function1<*, *>, posix: Function0<*>, writeF4: Function1<*, *>, print: Function0<*>, p1: Function0<*>, usdNf: Function0<*>, ge: Function0<*>, tonMojo: Function2<*, *, *>, printed: Int) {
        this.kind = 1
        this.firstArg = readShort
        this.scope = longConstant
        this.viewModel = readConstantPool
        this.context = doubleConstant
        this.accessibilityState = readF4
        this.shizukuState = llvm
        this.batteryState = readI2
        this.assistantState = posix
        this.notificationState = writeF4
        this.listenerState = print
        this.settingsHolder = p1
        this.overlayState = usdNf
        this.microphoneState = ge
        this.callback = tonMojo
    }
/**
 * Kind 2 constructor: besides the scope, the CharacterCardManager and the Context, it takes eleven
 * f1_2 holders. invoke passes all eleven to WorkspaceSaveLambda, in the order it reads the slots
 * rather than the parameter order here.
 */
constructor(settings: CoroutineScope, binder: CharacterCardManager, pitchPct: f1_2, sttProgress: f1_2, glmMode: f1_2, ttsProgress: f1_2, mainScope: f1_2, pool: f1_2, constantPool: f1_2, declaredMethod: f1_2, basicInfo: f1_2, microphoneState: f1_2, ge: f1_2, context: Context) {
        this.kind = 2
        this.scope = settings
        this.firstArg = binder
        this.overlayState = pitchPct
        this.microphoneState = sttProgress
        this.callback = glmMode
        this.viewModel = ttsProgress
        this.accessibilityState = mainScope
        this.shizukuState = pool
        this.batteryState = constantPool
        this.assistantState = declaredMethod
        this.notificationState = basicInfo
        // The parameter named microphoneState is stored in listenerState, while the
        // microphoneState slot receives sttProgress two lines up.
        this.listenerState = microphoneState
        this.settingsHolder = ge
        this.context = context
    }
/**
 * cp is the composer and primaryClass an Int. Kinds 0 and 2 test that Int before drawing. Kind 1
 * never reads it and passes its own constant, d_2.T(12804097), to PermissionsList instead.
 */
override fun invoke(cp: Any?, primaryClass: Any?): Any? {
        // Before each stored click action, the value returned by O() is compared by identity with
        // emptyValue. If it matches, or if any i() key check reports true, the code builds a new
        // lambda and hands it to i0; otherwise the value from O() is reused.
        val emptyValue = l_2.a
        when (this.kind) {
            0 -> {
                val scrollState = this.firstArg as r2_2
                val settings = this.scope as CoroutineScope
                val demoViewModel = this.viewModel as DemoViewModel
                val binder = this.context as Context
                val loadingState = this.accessibilityState as z2_2
                val launcher = this.settingsHolder as g_2
                val accessibilityGranted = this.shizukuState as z2_2
                val shizukuRunning = this.overlayState as f1_2
                val shizukuPermitted = this.microphoneState as f1_2
                val overlayGranted = this.batteryState as z2_2
                val microphoneGranted = this.callback as f1_2
                val batteryExempt = this.assistantState as z2_2
                val assistantDefault = this.notificationState as z2_2
                val notificationAccess = this.listenerState as z2_2
                val composer = cp as m
                // Worked case: primaryClass 2 gives 2 and 3 = 2, so the body runs only when F()
                // returns false. primaryClass 3 or 0 gives a result other than 2, so the body runs
                // without F() being called. When the body is skipped, the else branch calls S()
                // instead.
                if ((primaryClass as Int) and 3 != 2 || !(composer as q_2).F()) {
                    // Scrollable column holding the whole screen
                    val scrollModifier = androidx.compose.foundation.n.v(androidx.compose.foundation.layout.c_2.c, scrollState)
                    val verticalArrangement = x.j.c
                    val horizontalAlignment = androidx.compose.ui.b_2.m
                    val columnPolicy = t_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val composerImpl = composer as q_2
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnModifier = androidx.compose.ui.a_2.c(composer, scrollModifier)
                    val nodeConstructor = o1.j.b
                    // Every layout node below repeats one sequence: read P and n(), build the
                    // modifier through a_2.c, call c0(), then m(nodeConstructor) if O is true or
                    // l0() otherwise. Next come the d_2.P calls for policy, locals, key hash and
                    // modifier. The key-hash step runs only when O is true or O() differs from the
                    // hash saved before c0().
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    // The o1.j setters read here are fetched once and reused unchanged for each
                    // nested node that follows: the header, the title column, the loading box and
                    // the rows column.
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
                    val modifierCompanion = o_2.a

                    // Header row: title column and refresh button
                    val headerModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    val headerPolicy = e1_2.b(x.j.g, androidx.compose.ui.b_2.k, composer, 54)
                    val headerKeyHash = composerImpl.P
                    val headerLocals = composerImpl.n()
                    val headerNodeModifier = androidx.compose.ui.a_2.c(composer, headerModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, headerPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, headerLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != headerKeyHash) {
                        androidx.browser.trusted.a_2.u(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, headerNodeModifier, setModifier)
                    val titlePolicy = t_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val titleKeyHash = composerImpl.P
                    val titleLocals = composerImpl.n()
                    val titleNodeModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, titlePolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, titleLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != titleKeyHash) {
                        androidx.browser.trusted.a_2.u(titleKeyHash, composerImpl, titleKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, titleNodeModifier, setModifier)
                    // The title text uses x_2.J(composer).q as its color. The subtitle and the
                    // loading text pass that same color value through w_2.c with 0.6f, so changing
                    // the theme value changes all three together.
                    val titleStyle = x_2.Q(composer).d
                    val titleWeight = f0.O0
                    bf_2.b("Permissions", null, x_2.J(composer).q, 0L, null, titleWeight, null, n1_2.b(-0.5), null, null, 0L, 0, false,
                            0, 0, null, titleStyle, composer, 196614, 0, 65370)
                    val subtitleStyle = x_2.Q(composer).k
                    bf_2.b("Manage app permissions and access", null, w_2.c(x_2.J(composer).q, 0.6f), 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 6, 0, 65530)
                    // This r(true) ends the title column opened above. The r(true) after the
                    // refresh button ends the header row, so moving either call changes which node
                    // the button belongs to.
                    composerImpl.r(true)
                    // The refresh lambda is rebuilt only when i() reports a change for the scope,
                    // the DemoViewModel or the Context, or when nothing has been stored yet.
                    // ActionLambda is also built for the Shizuku row with 20 and different
                    // captured values.
                    val refreshChanged = composerImpl.i(settings) or composerImpl.i(demoViewModel) or composerImpl.i(binder)
                    var refreshAction = composerImpl.O()
                    if (refreshChanged || refreshAction === emptyValue) {
                        refreshAction = ActionLambda(settings, demoViewModel, binder, 19)
                        composerImpl.i0(refreshAction)
                    }
                    // The button's modifier is built from the inside out: c_2.o with 48f, then
                    // u6_2.b with z.e_2.a, then n.f with x_2.J(composer).r and m0_2.a. Its content
                    // is PermissionsComponents.refreshButtonContent.
                    x_2.l(refreshAction as () -> Unit,
                            androidx.compose.foundation.n.f(u6_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 48f),
                            z.e_2.a), x_2.J(composer).r, m0_2.a), false, null, null, PermissionsComponents.refreshButtonContent, composer, 196608, 28)
                    composerImpl.r(true)
                    // Places an x.b_2 node whose modifier comes from c_2.g with uh.a_2.d between
                    // the header and the loading or rows content. The same call with uh.a_2.c sits
                    // before the auth section.
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, uh.a_2.d))

                    // Progress indicator while the permission check is running
                    if (loadingState.value as Boolean) {
                        composerImpl.Y(86260536)
                        // The box passes 1.0f to c_2.e and 120f to c_2.g. Its child column uses
                        // x.j.h with uh.a_2.a and b_2.n, and holds the indicator followed by the
                        // text.
                        val loadingModifier = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(modifierCompanion,
                                1.0f), 120f)
                        val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                        val boxKeyHash = composerImpl.P
                        val boxLocals = composerImpl.n()
                        val boxNodeModifier = androidx.compose.ui.a_2.c(composer, loadingModifier)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeConstructor)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, boxLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                            androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, boxNodeModifier, setModifier)
                        val loadingPolicy = t_2.a(x.j.h(uh.a_2.a), androidx.compose.ui.b_2.n, composer, 54)
                        val loadingKeyHash = composerImpl.P
                        val loadingLocals = composerImpl.n()
                        val loadingNodeModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeConstructor)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, loadingPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, loadingLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != loadingKeyHash) {
                            androidx.browser.trusted.a_2.u(loadingKeyHash, composerImpl, loadingKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, loadingNodeModifier, setModifier)
                        // ba_2.c receives ColorPalette.accentColor and 3f; the remaining
                        // parameters keep their defaults.
                        ba_2.c(null, ColorPalette.accentColor, 3f, 0L, 0, composer, 432, 25)
                        val loadingStyle = x_2.Q(composer).k
                        bf_2.b("Checking permissions...", null, w_2.c(x_2.J(composer).q, 0.6f), 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, loadingStyle, composer, 6, 0, 65530)
                        // This single b2_2.t call, taking true, true, false, follows the two nodes
                        // opened in this branch. The rows branch instead ends with separate
                        // r(true) and r(false) calls.
                        b2_2.t(composerImpl, true, true, false)
                    } else {
                        // Each branch of the loading check opens with its own integer key passed
                        // to Y. This empty branch closes at once with r(false).
                        composerImpl.Y(87165798)
                        composerImpl.r(false)
                    }

                    // Permission rows once the check has finished
                    if (!(loadingState.value as Boolean)) {
                        composerImpl.Y(87415968)
                        // The rows column uses the same x.j.h(uh.a_2.a) arrangement as the loading
                        // column, with the outer column's horizontalAlignment.
                        val rowsPolicy = t_2.a(x.j.h(uh.a_2.a), horizontalAlignment, composer, 6)
                        val rowsKeyHash = composerImpl.P
                        val rowsLocals = composerImpl.n()
                        val rowsNodeModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeConstructor)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, rowsPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, rowsLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != rowsKeyHash) {
                            androidx.browser.trusted.a_2.u(rowsKeyHash, composerImpl, rowsKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, rowsNodeModifier, setModifier)
                        // Icon vectors are cached in static fields and built on first use
                        var accessibilityIcon = w6_2.a
                        if (accessibilityIcon == null) {
                            val iconBuilder = e1.e_2("Outlined.AccessibilityNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                    false, 96)
                            val defaultFillType = h0.a
                            val fill = u0_2(w_2.b)
                            val pathBuilder = b0.a_2.c(20.5f, 6.0f)
                            pathBuilder.f(-2.61f, 0.7f, -5.67f, 1.0f, -8.5f, 1.0f)
                            pathBuilder.o(-5.89f, -0.3f, -8.5f, -1.0f)
                            pathBuilder.j(3.0f, 8.0f)
                            pathBuilder.f(1.86f, 0.5f, 4.0f, 0.83f, 6.0f, 1.0f)
                            pathBuilder.u(13.0f)
                            pathBuilder.i(2.0f)
                            pathBuilder.u(-6.0f)
                            pathBuilder.i(2.0f)
                            pathBuilder.u(6.0f)
                            pathBuilder.i(2.0f)
                            pathBuilder.t(9.0f)
                            pathBuilder.f(2.0f, -0.17f, 4.14f, -0.5f, 6.0f, -1.0f)
                            pathBuilder.k(-0.5f, -2.0f)
                            pathBuilder.d()
                            pathBuilder.l(12.0f, 6.0f)
                            pathBuilder.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            pathBuilder.o(-0.9f, -2.0f, -2.0f, -2.0f)
                            pathBuilder.o(-2.0f, 0.9f, -2.0f, 2.0f)
                            pathBuilder.o(0.9f, 2.0f, 2.0f, 2.0f)
                            pathBuilder.d()
                            // e1.e_2.a attaches the finished path with the fill built above.
                            // iconBuilder.b() then produces the vector that is both used now and
                            // written to w6_2.a.
                            e1.e_2.a(iconBuilder, pathBuilder.a, fill)
                            accessibilityIcon = iconBuilder.b()
                            w6_2.a = accessibilityIcon
                        }
                        val accessibilityValue = accessibilityGranted.value as Boolean
                        val accessibilityChanged = composerImpl.i(binder)
                        var accessibilityAction = composerImpl.O()
                        if (accessibilityChanged || accessibilityAction === emptyValue) {
                            // TerminalActions takes the Context and a different integer for each
                            // row: 6 here, then 7 for overlay, 8 for battery, 9 for the assistant
                            // row and 10 for notification access.
                            accessibilityAction = TerminalActions(binder, 6)
                            composerImpl.i0(accessibilityAction)
                        }
                        PermissionsComponents.PermissionRow("Accessibility", "UI automation", accessibilityIcon, accessibilityValue, accessibilityAction as () -> Unit, composer, 54)
                        // Worked case: running true and permitted false gives "Faster automation ·
                        // Off" and a row value of false. The row counts as on only when both
                        // states are true, and shizukuValue repeats that same test.
                        val shizukuSubtitle = if ((shizukuRunning.value as Boolean)
                                && (shizukuPermitted.value as Boolean)) "Faster automation \u00b7 On"
                                else "Faster automation \u00b7 Off"
                        var shizukuIcon = f7_2.a
                        if (shizukuIcon == null) {
                            val iconBuilder = e1.e_2("Outlined.Bolt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val defaultFillType = h0.a
                            val fill = u0_2(w_2.b)
                            val pathBuilder = s_2(2)
                            pathBuilder.l(11.0f, 21.0f)
                            pathBuilder.i(-1.0f)
                            pathBuilder.k(1.0f, -7.0f)
                            pathBuilder.h(7.5f)
                            pathBuilder.f(-0.88f, 0.0f, -0.33f, -0.75f, -0.31f, -0.78f)
                            pathBuilder.e(8.48f, 10.94f, 10.42f, 7.54f, 13.01f, 3.0f)
                            pathBuilder.i(1.0f)
                            pathBuilder.k(-1.0f, 7.0f)
                            pathBuilder.i(3.51f)
                            pathBuilder.f(0.4f, 0.0f, 0.62f, 0.19f, 0.4f, 0.66f)
                            pathBuilder.e(12.97f, 17.55f, 11.0f, 21.0f, 11.0f, 21.0f)
                            pathBuilder.d()
                            e1.e_2.a(iconBuilder, pathBuilder.a, fill)
                            shizukuIcon = iconBuilder.b()
                            f7_2.a = shizukuIcon
                        }
                        val shizukuValue = (shizukuRunning.value as Boolean) && (shizukuPermitted.value as Boolean)
                        // Only the scope is a key here. shizukuRunning and shizukuPermitted are
                        // captured by the lambda but not compared, so the stored action is kept as
                        // long as the scope stays the same.
                        val shizukuChanged = composerImpl.i(settings)
                        var shizukuAction = composerImpl.O()
                        if (shizukuChanged || shizukuAction === emptyValue) {
                            shizukuAction = ActionLambda(settings, shizukuRunning, shizukuPermitted, 20)
                            composerImpl.i0(shizukuAction)
                        }
                        PermissionsComponents.PermissionRow("Shizuku", shizukuSubtitle, shizukuIcon, shizukuValue, shizukuAction as () -> Unit, composer, 6)
                        // The overlay and microphone icons come from r8_2.d() and w8_2.c() instead
                        // of being built inline, so no null check on a static field appears for
                        // them here.
                        val overlayIcon = r8_2.d()
                        val overlayValue = overlayGranted.value as Boolean
                        val overlayChanged = composerImpl.i(binder)
                        var overlayAction = composerImpl.O()
                        if (overlayChanged || overlayAction === emptyValue) {
                            overlayAction = TerminalActions(binder, 7)
                            composerImpl.i0(overlayAction)
                        }
                        PermissionsComponents.PermissionRow("Overlay", "Floating windows", overlayIcon, overlayValue, overlayAction as () -> Unit, composer, 54)
                        val microphoneIcon = w8_2.c()
                        val microphoneValue = microphoneGranted.value as Boolean
                        // The microphone action is keyed on the launcher only.
                        // PermissionRequestAction also captures microphoneGranted, and the
                        // trailing 0 is passed in unchanged.
                        val microphoneChanged = composerImpl.i(launcher)
                        var microphoneAction = composerImpl.O()
                        if (microphoneChanged || microphoneAction === emptyValue) {
                            microphoneAction = PermissionRequestAction(launcher, microphoneGranted, 0)
                            composerImpl.i0(microphoneAction)
                        }
                        PermissionsComponents.PermissionRow("Microphone", "Voice input", microphoneIcon, microphoneValue, microphoneAction as () -> Unit, composer, 54)
                        var batteryIcon = d7_2.a
                        if (batteryIcon == null) {
                            val iconBuilder = e1.e_2("Outlined.BatteryChargingFull", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                    false, 96)
                            val defaultFillType = h0.a
                            val fill = u0_2(w_2.b)
                            val pathBuilder = s_2(2)
                            pathBuilder.l(15.67f, 4.0f)
                            pathBuilder.h(14.0f)
                            pathBuilder.t(2.0f)
                            pathBuilder.i(-4.0f)
                            pathBuilder.u(2.0f)
                            pathBuilder.h(8.33f)
                            pathBuilder.e(7.6f, 4.0f, 7.0f, 4.6f, 7.0f, 5.33f)
                            pathBuilder.u(15.33f)
                            pathBuilder.e(7.0f, 21.4f, 7.6f, 22.0f, 8.33f, 22.0f)
                            pathBuilder.i(7.33f)
                            pathBuilder.f(0.74f, 0.0f, 1.34f, -0.6f, 1.34f, -1.33f)
                            pathBuilder.t(5.33f)
                            pathBuilder.e(17.0f, 4.6f, 16.4f, 4.0f, 15.67f, 4.0f)
                            pathBuilder.d()
                            pathBuilder.l(11.0f, 20.0f)
                            pathBuilder.u(-5.5f)
                            pathBuilder.h(9.0f)
                            // Part of the battery icon's second subpath comes from
                            // BrainHelpers.appendPathSegments, so changing that helper also
                            // changes how this icon is drawn.
                            BrainHelpers.appendPathSegments(pathBuilder, 13.0f, 7.0f, 5.5f, 2.0f)
                            pathBuilder.j(11.0f, 20.0f)
                            pathBuilder.d()
                            e1.e_2.a(iconBuilder, pathBuilder.a, fill)
                            batteryIcon = iconBuilder.b()
                            d7_2.a = batteryIcon
                        }
                        val batteryValue = batteryExempt.value as Boolean
                        val batteryChanged = composerImpl.i(binder)
                        var batteryAction = composerImpl.O()
                        if (batteryChanged || batteryAction === emptyValue) {
                            batteryAction = TerminalActions(binder, 8)
                            composerImpl.i0(batteryAction)
                        }
                        PermissionsComponents.PermissionRow("Battery", "Background", batteryIcon, batteryValue, batteryAction as () -> Unit, composer, 54)
                        var assistantIcon = y6_2.a
                        if (assistantIcon == null) {
                            val iconBuilder = e1.e_2("Outlined.Assistant", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val defaultFillType = h0.a
                            val fill = u0_2(w_2.b)
                            // BrainHelpers.startPath creates this builder, whereas the
                            // accessibility and notification icons start from b0.a_2.c and the
                            // bolt and battery icons from s_2(2).
                            val pathBuilder = BrainHelpers.startPath(19.0f, 2.0f, 5.0f, 2.0f)
                            pathBuilder.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            pathBuilder.u(14.0f)
                            pathBuilder.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            pathBuilder.i(4.0f)
                            pathBuilder.k(3.0f, 3.0f)
                            pathBuilder.k(3.0f, -3.0f)
                            pathBuilder.i(4.0f)
                            pathBuilder.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            pathBuilder.j(21.0f, 4.0f)
                            pathBuilder.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            pathBuilder.d()
                            pathBuilder.l(19.0f, 18.0f)
                            pathBuilder.i(-4.83f)
                            pathBuilder.k(-0.59f, 0.59f)
                            pathBuilder.j(12.0f, 20.17f)
                            pathBuilder.k(-1.59f, -1.59f)
                            pathBuilder.k(-0.58f, -0.58f)
                            pathBuilder.j(5.0f, 18.0f)
                            // d7.a_2.x and b0.a_2.u append segments to the same builder. Both run
                            // before e1.e_2.a takes pathBuilder.a, so each segment they add ends
                            // up in the icon.
                            d7.a_2.x(pathBuilder, 5.0f, 4.0f, 14.0f, 14.0f)
                            pathBuilder.l(12.0f, 17.0f)
                            pathBuilder.k(1.88f, -4.12f)
                            pathBuilder.j(18.0f, 11.0f)
                            pathBuilder.k(-4.12f, -1.88f)
                            pathBuilder.j(12.0f, 5.0f)
                            pathBuilder.k(-1.88f, 4.12f)
                            b0.a_2.u(pathBuilder, 6.0f, 11.0f, 4.12f, 1.88f)
                            e1.e_2.a(iconBuilder, pathBuilder.a, fill)
                            assistantIcon = iconBuilder.b()
                            y6_2.a = assistantIcon
                        }
                        val assistantValue = assistantDefault.value as Boolean
                        val assistantChanged = composerImpl.i(binder)
                        var assistantAction = composerImpl.O()
                        if (assistantChanged || assistantAction === emptyValue) {
                            assistantAction = TerminalActions(binder, 9)
                            composerImpl.i0(assistantAction)
                        }
                        PermissionsComponents.PermissionRow("Digital Assistant", "Set Lumora as default assistant", assistantIcon, assistantValue, assistantAction as () -> Unit,
                                composer, 54)
                        var notificationIcon = a9_2.b
                        if (notificationIcon == null) {
                            val iconBuilder = e1.e_2("Outlined.Notifications", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                                    96)
                            val defaultFillType = h0.a
                            val fill = u0_2(w_2.b)
                            val pathBuilder = b0.a_2.c(12.0f, 22.0f)
                            pathBuilder.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            pathBuilder.i(-4.0f)
                            pathBuilder.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            pathBuilder.d()
                            pathBuilder.l(18.0f, 16.0f)
                            pathBuilder.u(-5.0f)
                            pathBuilder.f(0.0f, -3.07f, -1.63f, -5.64f, -4.5f, -6.32f)
                            pathBuilder.j(13.5f, 4.0f)
                            pathBuilder.f(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                            pathBuilder.o(-1.5f, 0.67f, -1.5f, 1.5f)
                            pathBuilder.u(0.68f)
                            pathBuilder.e(7.64f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
                            pathBuilder.u(5.0f)
                            pathBuilder.k(-2.0f, 2.0f)
                            pathBuilder.u(1.0f)
                            pathBuilder.i(16.0f)
                            pathBuilder.u(-1.0f)
                            pathBuilder.k(-2.0f, -2.0f)
                            pathBuilder.d()
                            pathBuilder.l(16.0f, 17.0f)
                            pathBuilder.j(8.0f, 17.0f)
                            pathBuilder.u(-6.0f)
                            pathBuilder.f(0.0f, -2.48f, 1.51f, -4.5f, 4.0f, -4.5f)
                            pathBuilder.o(4.0f, 2.02f, 4.0f, 4.5f)
                            pathBuilder.u(6.0f)
                            pathBuilder.d()
                            e1.e_2.a(iconBuilder, pathBuilder.a, fill)
                            notificationIcon = iconBuilder.b()
                            a9_2.b = notificationIcon
                        }
                        val notificationValue = notificationAccess.value as Boolean
                        val notificationChanged = composerImpl.i(binder)
                        var notificationAction = composerImpl.O()
                        if (notificationChanged || notificationAction === emptyValue) {
                            notificationAction = TerminalActions(binder, 10)
                            composerImpl.i0(notificationAction)
                        }
                        PermissionsComponents.PermissionRow("Notification Access", "Read notifications for watches and reminders", notificationIcon, notificationValue,
                                notificationAction as () -> Unit, composer, 54)
                        // r(true) ends the rows column, and r(false) matches the Y(87415968) that
                        // opened this branch.
                        composerImpl.r(true)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(94248678)
                        composerImpl.r(false)
                    }
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, uh.a_2.c))

                    // Resolves the auth view model from the current ViewModelStoreOwner
                    composerImpl.Z(1729797275)
                    // p4.b_2.a(composer) yields the owner or null. On null, composing kind 0
                    // throws IllegalStateException at this point instead of drawing the auth
                    // section. The header and the rows above have already been emitted by then.
                    val viewModelStoreOwner = p4.b_2.a(composer)
                    if (viewModelStoreOwner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    // The extras are the owner's own c() when the owner is an
                    // androidx.lifecycle.j; otherwise o4.a_2.b is passed.
                    val creationExtras = if (viewModelStoreOwner is androidx.lifecycle.j) viewModelStoreOwner.c() else o4.a_2.b
                    // yf_2.c receives AuthViewModel::class together with the owner and the extras.
                    // The Z(1729797275) call before it and r(false) after it bracket only this
                    // lookup.
                    val resolvedViewModel = yf_2.c(AuthViewModel::class, viewModelStoreOwner, null, null, creationExtras, composer)
                    composerImpl.r(false)
                    val authViewModel = resolvedViewModel as AuthViewModel
                    // d_2.q wraps authViewModel.uiState. Each time this body runs, isAuthenticated
                    // is read from the current authState.value.
                    val authState = androidx.compose.runtime.d_2.q(authViewModel.uiState, composer, 0)
                    if (!(authState.value as AuthUiState).isAuthenticated) {
                        composerImpl.Y(94505451)
                        // Signed out: SignInCard receives content that q0.c_2.c builds around
                        // ComposableContentLambda with 4, authViewModel and authState, so that
                        // content can act on the same view model.
                        PermissionsComponents.SignInCard(q0.c_2.c(-154431440, composer, ComposableContentLambda(4, authViewModel, authState)), composer, 438)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(95250846)
                        // Signed in: the card passes 1.0f to c_2.e and uses z.e_2.a(16), with
                        // colors from x_2.A applied to x_2.J(composer).r through w_2.c with 0.5f.
                        // Its content is SettingsContentLambda(authState, 6).
                        val cardModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                        val cardColors = x_2.A(w_2.c(x_2.J(composer).r, 0.5f), composer, 0)
                        x_2.b(cardModifier, z.e_2.a(16), cardColors, null, null,
                                q0.c_2.c(1729261390, composer, SettingsContentLambda(authState, 6)), composer, 196614, 24)
                        composerImpl.r(false)
                    }
                    // Ends the scrolling column opened at the top of this branch, after both the
                    // rows section and the auth section.
                    composerImpl.r(true)
                } else {
                    (composer as q_2).S()
                }
                return Unit
            }
            1 -> {
                // Kind 1 draws nothing itself. It casts its fourteen slots back and hands them to
                // PermissionsList along with cp.
                val readShort = this.firstArg as List<*>

                cp as m
                // The casts follow the kind 1 constructor. context, assistantState, listenerState,
                // settingsHolder, overlayState and microphoneState must hold Function0 values.
                // accessibilityState, shizukuState, batteryState and notificationState must hold
                // Function1 values, and callback a Function2. A value of another arity fails here
                // with ClassCastException.
                PermissionsList(readShort, this.scope as String, this.viewModel as List<*>, this.context as () -> Unit, this.accessibilityState as (Any?) -> Unit, this.shizukuState as (Any?) -> Unit, this.batteryState as (Any?) -> Unit, this.assistantState as () -> Unit, this.notificationState as (Any?) -> Unit, this.listenerState as () -> Unit, this.settingsHolder as () -> Unit, this.overlayState as () -> Unit, this.microphoneState as () -> Unit, this.callback as Function2<Any?, Any?, Unit>, cp, androidx.compose.runtime.d_2.T(12804097))
                return Unit
            }
        }
        // Reached for kind 2 and for any kind outside 0 and 1. It reads scope and firstArg exactly
        // as the kind 2 constructor stored them.
        val settings = this.scope as CoroutineScope
        val binder = this.firstArg as CharacterCardManager

        val composer = cp as m
        if ((primaryClass as Int) and 3 != 2 || !(composer as q_2).F()) {
            val composerImpl = composer as q_2
            // The save lambda is rebuilt only when i() reports a change for the scope or the
            // CharacterCardManager. The eleven f1_2 holders are captured without being compared.
            val saveChanged = composerImpl.i(settings) or composerImpl.i(binder)
            var saveAction = composerImpl.O()
            if (saveChanged || saveAction === emptyValue) {
                // The f1_2 arguments follow the kind 2 constructor's slot assignments:
                // overlayState carries pitchPct, callback carries glmMode, and listenerState
                // carries the parameter named microphoneState.
                saveAction = WorkspaceSaveLambda(settings, this.overlayState as f1_2, this.microphoneState as f1_2, binder, this.callback as f1_2, this.viewModel as f1_2,
                        this.accessibilityState as f1_2, this.shizukuState as f1_2, this.batteryState as f1_2, this.assistantState as f1_2, this.notificationState as f1_2, this.listenerState as f1_2, this.settingsHolder as f1_2)
                composerImpl.i0(saveAction)
            }
            // x_2.u receives the save lambda first. Its label is ButtonLabelRenderer with the
            // stored Context and 21, wrapped by q0.c_2.c under its own key.
            x_2.u(saveAction as () -> Unit, null, false, null, null, null, null,
                    q0.c_2.c(1191401127, composerImpl, ButtonLabelRenderer(this.context as Context, 21)),
                    composerImpl, 805306368, 510)
        } else {
            (composer as q_2).S()
        }
        return Unit
    }
}
