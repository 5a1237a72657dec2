package com.cylaria.ui.common.markdown

import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.ge_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.se_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.u5_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.q_2
import app.core2.AutowrapIcon
import app.core2.SearchActiveIcon
import app.core2.SearchIconKt
import app.core2.VisibilityIcon
import app.core2.VisibilityOffIcon
import app.support.RawViewIcon
import app.support.SaveImageIcon
import app.support.ToggleOffIcon
import app.support.ToggleOnIcon
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.SettingsContentLambda
import com.cylaria.auth.TextStateSetter
import com.cylaria.terminal.ui.ToggleStateAction
import com.cylaria.ui.features.agents.genui.ComponentCatalog
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.StateSetterLambda
import com.cylaria.ui.features.chat.components.part.ChatPartCallback
import com.cylaria.ui.features.chat.screens.ChatScreenComposables
import com.cylaria.ui.features.chat.screens.ScreenToggleAction
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions
import com.cylaria.ui.features.memory.screens.MemoryComposablesKt
import com.cylaria.ui.features.memory.screens.SetStateAction
import com.cylaria.ui.features.packages.dialogs.PackageDialogComposables
import com.cylaria.ui.features.packages.screens.PackageStateResetAction
import com.cylaria.ui.features.packages.screens.SkillScreenContent
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpConfigDisplay
import graphics.Color2
import graphics.ColorFactory
import graphics.SolidBrush
import lambdas.ComposableLambdas
import layout.Arrangement
import layout.BoxLayouts
import layout.LayoutFactory
import nodes.ComposeConstructors
import nodes.ComposeHelper
import nodes.ComposeNodeSetter
import shapes.DialogDefaults
import strings.StringResources
import symbols.CodeToggleIcon
import textstyle.TextColor
import util.TimingLog
import vector.ImageVector
import vector.ImageVectorBuilder
import vector.VectorDefaults

/**
 * One composable body shared by many call sites. index picks what is emitted, and state is the
 * single value every branch reads. Indexes 23 to 28 go to private helpers, and any index outside 0
 * to 28 falls through to the package reset button. Each branch casts state.value to the type it
 * expects, so the state passed in must match the index, or composition throws ClassCastException.
 */
class MarkdownComposables(val state: f1_2<Any?>, val index: Int) : BinaryFunction {
    private fun renderOptionalText(rawComposer: Any?, rawChanged: Any?): Any {
        val composer = rawComposer as Composer
        // Every body starts with this guard. When the low two bits of the changed mask equal 2 and
        // F() returns true, S() is called and the body returns at once. It must come before any Y
        // call or node emission, so that nothing is opened without being closed.
        if ((rawChanged as Int and 3) == 2) {
            val composer2 = composer as q_2
            if (composer2.F()) {
                composer2.S()
                return Unit
            }
        }
        // The state for this index may hold null, but any non-null value must be a String.
        val value = state.value as String?
        val composer2 = composer as q_2
        // The two branches pass Y keys that differ by one and share the single r(false) below, so
        // null and non-null values never share a group. A null value emits no text at all.
        if (value == null) {
            composer2.Y(1377785809)
        } else {
            composer2.Y(1377785810)
            bf_2.b(value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070)
        }
        composer2.r(false)
        return Unit
    }

    private fun renderMemoryFolderPath(rawComposer: Any?, rawChanged: Any?): Any {
        val composer = rawComposer as Composer
        if ((rawChanged as Int and 3) == 2) {
            val composer2 = composer as q_2
            if (composer2.F()) {
                composer2.S()
                return Unit
            }
        }
        val composer2 = composer as q_2
        // A column node is opened here but not closed. renderFolderPathBody closes it with
        // r(true), so both return paths below must end in that method.
        val measurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.top, androidx.compose.ui.b_2.m, composer, 0)
        val compositeKeyHash = composer2.P
        val compositionContext = composer2.n()
        val modifier = androidx.compose.ui.o_2.a
        val rowModifier = androidx.compose.ui.a_2.c(composer, modifier)
        ComposeConstructors.instance.javaClass
        val nodeFactory = ComposeHelper.nodeConstructor
        // Emit the layout node, creating it while inserting and reusing it otherwise
        composer2.c0()
        if (composer2.O) {
            composer2.m(nodeFactory)
        } else {
            composer2.l0()
        }
        // The measure policy, local map, key hash and modifier are applied in the same order at
        // all three node sites in this class. Keep them matched when editing one.
        androidx.compose.runtime.d_2.P(composer, measurePolicy, ComposeHelper.setMeasurePolicy)
        androidx.compose.runtime.d_2.P(composer, compositionContext, ComposeHelper.setLocalMap)
        val setter: ComposeNodeSetter = ComposeHelper.setCompositeKeyHash
        // The key hash setter runs only while inserting, or when O() differs from the hash
        // captured before the node was opened.
        if (composer2.O || composer2.O() != compositeKeyHash) {
            androidx.browser.trusted.a_2.u(compositeKeyHash, composer2, compositeKeyHash, setter)
        }
        androidx.compose.runtime.d_2.P(composer, rowModifier, ComposeHelper.setModifier)
        val hint = StringResources.stringResource(R.string.memory_folder_path_hint, composer)
        val typographyLocal = eg_2.a
        bf_2.b(hint, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer2.l(typographyLocal) as dg_2).l, composer, 0, 0, 65534)
        // The cast to non-null String throws if the value read here is null, so this state must
        // always hold a string.
        val stateValue = BrainHelpers.readStateValue(modifier, 8, composer, state)
        val path = stateValue as String
        val cached = composer2.O()
        // The setter is built only when O() returns the l_2.a marker, and it is handed to i0. On
        // every later pass the object returned by O() is reused, so the text field keeps one
        // callback instance across recompositions.
        if (cached === androidx.compose.runtime.l_2.a) {
            val created = StateSetterLambda(state, 12)
            composer2.i0(created)
            return renderFolderPathBody(composer, path, created)
        }
        return renderFolderPathBody(composer, path, cached)
    }

    /**
     * Finishes the column that renderMemoryFolderPath opened. It emits the path field with the
     * given callback, then ends the node with r(true). Calling it from anywhere else would close a
     * node it never opened.
     */
    private fun renderFolderPathBody(composer: Composer, path: String, callback: Any?): Any {
        val composer2 = composer as q_2
        o9_2.b(path, callback as UnaryFunction, null, false, false, null, MemoryComposablesKt.folderPathLabel, MemoryComposablesKt.folderPathPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 14155824, 12582912, 8257340)
        composer2.r(true)
        return Unit
    }

    private fun renderFlagSwitch(rawComposer: Any?, rawChanged: Any?): Any {
        val composer = rawComposer as Composer
        if ((rawChanged as Int and 3) == 2) {
            val composer2 = composer as q_2
            if (composer2.F()) {
                composer2.S()
                return Unit
            }
        }
        // The state must hold a non-null Boolean. renderFlagToggle, used for index 28, has the
        // same body as this one.
        u5_2.a.a(state.value as Boolean, composer, 0)
        return Unit
    }

    private fun renderActionDialog(rawComposer: Any?, rawChanged: Any?): Any {
        val composer = rawComposer as Composer
        if ((rawChanged as Int and 3) == 2) {
            val composer2 = composer as q_2
            if (composer2.F()) {
                composer2.S()
                return Unit
            }
        }
        val composer2 = composer as q_2
        val cached = composer2.O()
        // Same reuse rule as the folder path setter: SetStateAction is built only on the l_2.a
        // marker. Both calls below must stay identical apart from where the callback comes from.
        if (cached === androidx.compose.runtime.l_2.a) {
            val created = SetStateAction(state, 11)
            composer2.i0(created)
            androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, PackageDialogComposables.buttonContent, composer2, 805306374, 510)
            return Unit
        }
        androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, PackageDialogComposables.buttonContent, composer2, 805306374, 510)
        return Unit
    }

    private fun renderMcpValue(rawComposer: Any?, rawChanged: Any?): Any {
        val composer = rawComposer as Composer
        if ((rawChanged as Int and 3) == 2) {
            val composer2 = composer as q_2
            if (composer2.F()) {
                composer2.S()
                return Unit
            }
        }
        // This index may render only while the state holds a McpConfigDisplay. A null value throws
        // NullPointerException here.
        val value = state.value as McpConfigDisplay?
        value!!
        val text = value.configJson
        val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 12)
        val typographyLocal = eg_2.a
        val composer2 = composer as q_2
        bf_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextColor.copy((composer2.l(typographyLocal) as dg_2).l, 0L, 0L, null, null, androidx.compose.ui.text.font.s_2.d, 0L, null, 0L, null, null, 16777183), composer, 48, 0, 65532)
        return Unit
    }

    private fun renderFlagToggle(rawComposer: Any?, rawChanged: Any?): Any {
        val composer = rawComposer as Composer
        if ((rawChanged as Int and 3) == 2) {
            val composer2 = composer as q_2
            if (composer2.F()) {
                composer2.S()
                return Unit
            }
        }
        u5_2.a.a(state.value as Boolean, composer, 0)
        return Unit
    }

    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        when (index) {
            0 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // For index 0, true shows the show-code label in theme color a. False shows the
                // render-mermaid label in a fixed color that does not follow the theme. Index 1 is
                // the same with the HTML preview label.
                val icon = CodeToggleIcon.icon()
                val label: String
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    // Each stringInGroup call carries its own group key, and the keys differ
                    // between branches and between indexes. Give any copied branch fresh keys.
                    label = BrainHelpers.stringInGroup(composer2, 1259911876, R.string.common_show_code, composer2, false)
                } else {
                    val composer2 = composer as q_2
                    label = BrainHelpers.stringInGroup(composer2, 1259913385, R.string.common_render_mermaid, composer2, false)
                }
                val color: Long
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    // Every Y here is closed by the matching r(false) in the same branch. Whether
                    // the theme read comes before or after r only decides where it is grouped.
                    composer2.Y(1259920194)
                    color = (composer2.l(v2.a) as t2_2).a
                    composer2.r(false)
                } else {
                    val composer2 = composer as q_2
                    composer2.Y(1259921772)
                    composer2.r(false)
                    color = ColorFactory.colorOf(4289374890L)
                }
                v6_2.b(icon, label, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 16), color, composer, 384, 0)
                return Unit
            }
            1 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val icon = CodeToggleIcon.icon()
                val label: String
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    label = BrainHelpers.stringInGroup(composer2, 1867576411, R.string.common_show_code, composer2, false)
                } else {
                    val composer2 = composer as q_2
                    label = BrainHelpers.stringInGroup(composer2, 1867577918, R.string.common_preview_html, composer2, false)
                }
                val color: Long
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    composer2.Y(1867584569)
                    color = (composer2.l(v2.a) as t2_2).a
                    composer2.r(false)
                } else {
                    val composer2 = composer as q_2
                    composer2.Y(1867586147)
                    composer2.r(false)
                    color = ColorFactory.colorOf(4289374890L)
                }
                v6_2.b(icon, label, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 16), color, composer, 384, 0)
                return Unit
            }
            2 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val icon = AutowrapIcon.icon()
                val label: String
                // Index 2 runs opposite to indexes 0 and 1. When the flag is true, the label
                // offers to disable autowrap and the fixed color is used. When false, theme color
                // a is used.
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    label = BrainHelpers.stringInGroup(composer2, -39841552, R.string.common_disable_autowrap, composer2, false)
                } else {
                    val composer2 = composer as q_2
                    label = BrainHelpers.stringInGroup(composer2, -39839825, R.string.common_enable_autowrap, composer2, false)
                }
                val color: Long
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    composer2.Y(-39835153)
                    composer2.r(false)
                    color = ColorFactory.colorOf(4289374890L)
                } else {
                    val composer2 = composer as q_2
                    composer2.Y(-39835641)
                    color = (composer2.l(v2.a) as t2_2).a
                    composer2.r(false)
                }
                v6_2.b(icon, label, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 16), color, composer, 384, 0)
                return Unit
            }
            3 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // While the flag is true, ba_2.c at size 24 takes the place of the save-image
                // icon. The icon comes back when the flag turns false. Both branches tint with
                // Color2.overlayTint.
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    composer2.Y(-1268868095)
                    ba_2.c(androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 24), Color2.overlayTint, 0.0f, 0L, 0, composer2, 54, 28)
                    composer2.r(false)
                } else {
                    val composer2 = composer as q_2
                    composer2.Y(-1268624652)
                    v6_2.b(SaveImageIcon.icon(), StringResources.stringResource(R.string.save_image, composer), null, Color2.overlayTint, composer2, 3072, 4)
                    composer2.r(false)
                }
                return Unit
            }
            4 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val composer2 = composer as q_2
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    // Same l_2.a reuse rule. ToggleStateAction is built once with selector 11 and
                    // then reused from O().
                    val created = ToggleStateAction(state, 11)
                    composer2.i0(created)
                    androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, ComponentCatalog.buttonContent, composer2, 805306374, 510)
                    return Unit
                }
                androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, ComponentCatalog.buttonContent, composer2, 805306374, 510)
                return Unit
            }
            5 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // A null value is passed straight to the field, and it is not replaced beforehand.
                val value = state.value as String?
                val modifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                val composer2 = composer as q_2
                // The setter here is rebuilt only on the l_2.a marker. If a different state object
                // reaches this index later, the setter created for the first one stays in use.
                // Index 9 handles that case through g(state).
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    val created = TextStateSetter(state, 10)
                    composer2.i0(created)
                    o9_2.b(value, created as UnaryFunction, modifier, false, false, null, ChatComponents.inputFieldLabel, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573296, 0, 8388536)
                    return Unit
                }
                o9_2.b(value, cached as UnaryFunction, modifier, false, false, null, ChatComponents.inputFieldLabel, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573296, 0, 8388536)
                return Unit
            }
            6 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // Icon and color both follow the same flag, while the label is always the search
                // string. One r(false) after the if closes whichever Y ran.
                val icon = if (state.value as Boolean) SearchActiveIcon.icon() else SearchIconKt.icon()
                val label = StringResources.stringResource(R.string.search, composer)
                val color: Long
                val composer2 = composer as q_2
                if (state.value as Boolean) {
                    composer2.Y(-1609359281)
                    color = (composer2.l(v2.a) as t2_2).a
                } else {
                    composer2.Y(-1609358031)
                    color = (composer2.l(v2.a) as t2_2).q
                }
                composer2.r(false)
                v6_2.b(icon, label, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 20), color, composer, 384, 0)
                return Unit
            }
            7 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // While the flag is true, ba_2.c at size 20 replaces the search icon. The two
                // branches use separate group keys.
                if (state.value as Boolean) {
                    val composer2 = composer as q_2
                    composer2.Y(1565211682)
                    ba_2.c(androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 20), 0L, 2, 0L, 0, composer2, 390, 26)
                    composer2.r(false)
                } else {
                    val composer2 = composer as q_2
                    composer2.Y(1565420653)
                    v6_2.b(SearchIconKt.icon(), null, null, 0L, composer2, 48, 12)
                    composer2.r(false)
                }
                return Unit
            }
            8 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val composer2 = composer as q_2
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    val created = ToggleStateAction(state, 27)
                    composer2.i0(created)
                    androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, ChatComponents.dismissButtonContent, composer2, 805306374, 510)
                    return Unit
                }
                androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, ChatComponents.dismissButtonContent, composer2, 805306374, 510)
                return Unit
            }
            9 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val value = state.value as String?
                val modifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                val composer2 = composer as q_2
                // g(state) is evaluated before O(), and either a change or the l_2.a marker causes
                // a new TextStateSetter to be built and stored. This keeps the setter bound to the
                // current state object.
                val changedState = composer2.g(state)
                val cached = composer2.O()
                if (changedState || cached === androidx.compose.runtime.l_2.a) {
                    val created = TextStateSetter(state, 9)
                    composer2.i0(created)
                    o9_2.b(value, created as UnaryFunction, modifier, false, false, null, ChatComponents.queryFieldLabel, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 8388536)
                    return Unit
                }
                o9_2.b(value, cached as UnaryFunction, modifier, false, false, null, ChatComponents.queryFieldLabel, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 8388536)
                return Unit
            }
            10 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val composer2 = composer as q_2
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    // Indexes 8, 10 and 12 share this shape but use selectors 27, 28 and 29 and
                    // different button content. Keep each selector paired with its content.
                    val created = ToggleStateAction(state, 28)
                    composer2.i0(created)
                    androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, ChatComponents.cancelButtonContent, composer2, 805306374, 510)
                    return Unit
                }
                androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, ChatComponents.cancelButtonContent, composer2, 805306374, 510)
                return Unit
            }
            11 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // The state must be a non-null Boolean: true shows ToggleOnIcon and false shows
                // ToggleOffIcon.
                v6_2.b(if (state.value as Boolean) ToggleOnIcon.icon() else ToggleOffIcon.icon(), null, null, 0L, composer, 48, 12)
                return Unit
            }
            12 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val composer2 = composer as q_2
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    val created = ToggleStateAction(state, 29)
                    composer2.i0(created)
                    androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, ChatComponents.closeButtonContent, composer2, 805306374, 510)
                    return Unit
                }
                androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, ChatComponents.closeButtonContent, composer2, 805306374, 510)
                return Unit
            }
            13 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val topPadding = 0f
                val bottomPadding = 76f
                val endPadding = 40f
                // The padding values are 0 top, 40 end and 76 bottom, and the leading value is 0.
                val modifier5 = androidx.compose.foundation.layout.a_2.r(androidx.compose.ui.o_2.a, 0.0f, topPadding, endPadding, bottomPadding, 1)
                val measurePolicy = BoxLayouts.measurePolicy(androidx.compose.ui.b_2.a, false)
                val composer2 = composer as q_2
                val compositeKeyHash = composer2.P
                val compositionContext = composer2.n()
                val rowModifier = androidx.compose.ui.a_2.c(composer, modifier5)
                ComposeConstructors.instance.javaClass
                val nodeFactory = ComposeHelper.nodeConstructor
                composer2.c0()
                if (composer2.O) {
                    composer2.m(nodeFactory)
                } else {
                    composer2.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, ComposeHelper.setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, compositionContext, ComposeHelper.setLocalMap)
                val setter: ComposeNodeSetter = ComposeHelper.setCompositeKeyHash
                if (composer2.O || composer2.O() != compositeKeyHash) {
                    androidx.browser.trusted.a_2.u(compositeKeyHash, composer2, compositeKeyHash, setter)
                }
                androidx.compose.runtime.d_2.P(composer, rowModifier, ComposeHelper.setModifier)
                val sized = androidx.compose.foundation.layout.c_2.s(androidx.compose.ui.o_2.a, 220)
                val padding = DialogDefaults.rounded(8)
                val colorScheme = v2.a
                // The container color is theme color p at alpha 0.95. The content lambda is
                // created under key -120597178 and reads the same state through
                // SettingsContentLambda with selector 5. Keep that key stable.
                androidx.compose.material3.x_2.b(sized, padding, androidx.compose.material3.x_2.A(Color2.withAlpha((composer2.l(colorScheme) as t2_2).p, 0.95f), composer, 0), androidx.compose.material3.x_2.B(4, 0.0f, composer, 62), null, ComposableLambdas.create(-120597178, composer, SettingsContentLambda(state, 5)), composer, 196614, 16)
                // Closes the box node opened above. Every path through this branch after the guard
                // must reach it.
                composer2.r(true)
                return Unit
            }
            14 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val icon = if (state.value as Boolean) VisibilityIcon.icon() else RawViewIcon.icon()
                // These two labels are literal English text, while every other branch in this
                // class resolves its labels through StringResources.
                val label = if (state.value as Boolean) "Switch to Visual View" else "Switch to Raw View"
                val colorScheme = v2.a
                // The icon and label both follow the flag, but the tint is always theme color a.
                v6_2.b(icon, label, null, ((composer as q_2).l(colorScheme) as t2_2).a, composer, 0, 4)
                return Unit
            }
            15 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val composer2 = composer as q_2
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    val created = ChatPartCallback(state, 27)
                    composer2.i0(created)
                    androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, ChatScreenComposables.buttonContent, composer2, 805306374, 510)
                    return Unit
                }
                androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, ChatScreenComposables.buttonContent, composer2, 805306374, 510)
                return Unit
            }
            16 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val composer2 = composer as q_2
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    val created = ScreenToggleAction(state, 2)
                    composer2.i0(created)
                    androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, FileBrowserActions.buttonContent, composer2, 805306374, 510)
                    return Unit
                }
                androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, FileBrowserActions.buttonContent, composer2, 805306374, 510)
                return Unit
            }
            17 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val measurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.top, androidx.compose.ui.b_2.m, composer, 0)
                val composer2 = composer as q_2
                val compositeKeyHash = composer2.P
                val compositionContext = composer2.n()
                val rowModifier = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.o_2.a)
                ComposeConstructors.instance.javaClass
                val nodeFactory = ComposeHelper.nodeConstructor
                composer2.c0()
                if (composer2.O) {
                    composer2.m(nodeFactory)
                } else {
                    composer2.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, ComposeHelper.setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, compositionContext, ComposeHelper.setLocalMap)
                val setter: ComposeNodeSetter = ComposeHelper.setCompositeKeyHash
                if (composer2.O || composer2.O() != compositeKeyHash) {
                    androidx.browser.trusted.a_2.u(compositeKeyHash, composer2, compositeKeyHash, setter)
                }
                androidx.compose.runtime.d_2.P(composer, rowModifier, ComposeHelper.setModifier)
                val value = state.value as String?
                var cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    cached = StateSetterLambda(state, 8)
                    composer2.i0(cached)
                }
                val onValueChange = cached as UnaryFunction
                val fieldLabel = FileBrowserActions.fieldLabel
                val textFieldDefaults = ge_2.a
                val colorScheme = v2.a
                val schemeComposer = composer as q_2
                // Only the fifth and sixth color slots are set, both to theme color p. Every other
                // color slot is passed as 0L.
                se_2.b(value, onValueChange, null, false, null, fieldLabel, null, null, false, null, null, null, true, 0, 0, null, null,
                    ge_2.c(0L, 0L, 0L, 0L, (schemeComposer.l(colorScheme) as t2_2).p,
                        (schemeComposer.l(colorScheme) as t2_2).p, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        composer, 3072, 2147483599, 4095), composer, 1572912, 12582912, 4063164)
                // Closes the column node opened above, after the field has been emitted inside it.
                composer2.r(true)
                return Unit
            }
            18 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // The state must be a Number. The check mark goes on the name item only when the
                // value is 0, and indexes 19 and 20 test 1 and 2. For example, a state of 1 marks
                // only the size item, and a state of 3 marks none of the three.
                val formatted = ai.onnxruntime.b_2.n(StringResources.stringResource(R.string.file_manager_sort_name, composer), if ((state.value as Number).toInt() == 0) " \u2713" else "")
                bf_2.b(formatted, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            19 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val formatted = ai.onnxruntime.b_2.n(StringResources.stringResource(R.string.file_manager_sort_size, composer), if ((state.value as Number).toInt() == 1) " \u2713" else "")
                bf_2.b(formatted, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            20 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val formatted = ai.onnxruntime.b_2.n(StringResources.stringResource(R.string.file_manager_sort_by_modified, composer), if ((state.value as Number).toInt() == 2) " \u2713" else "")
                bf_2.b(formatted, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            21 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // Same null handling as renderOptionalText, but with its own pair of group keys.
                val value = state.value as String?
                val composer2 = composer as q_2
                if (value == null) {
                    composer2.Y(-57906360)
                } else {
                    composer2.Y(-57906359)
                    bf_2.b(value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070)
                }
                composer2.r(false)
                return Unit
            }
            22 -> {
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                // Only the hidden case (true) uses the locally built VisibilityOff vector. The
                // visible case takes VisibilityIcon.icon().
                var icon: ImageVector?
                if (state.value as Boolean) {
                    icon = VisibilityOffIcon.cached
                    // Build the icon once and keep it for later compositions
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Filled.VisibilityOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.defaultFillType
                        val brush = SolidBrush(Color2.iconFill)
                        val path = TimingLog.pathFrom(12.0f, 7.0f)
                        path.relativeCurveTo(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                        path.relativeCurveTo(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                        path.relativeLineTo(2.92f, 2.92f)
                        path.relativeCurveTo(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                        path.relativeCurveTo(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                        path.relativeCurveTo(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                        path.relativeLineTo(2.16f, 2.16f)
                        path.curveTo(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                        path.close()
                        path.moveTo(2.0f, 4.27f)
                        path.relativeLineTo(2.28f, 2.28f)
                        path.relativeLineTo(0.46f, 0.46f)
                        path.curveTo(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                        path.relativeCurveTo(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                        path.relativeCurveTo(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                        path.relativeLineTo(0.42f, 0.42f)
                        path.lineTo(19.73f, 22.0f)
                        path.lineTo(21.0f, 20.73f)
                        TimingLog.closeWithLines(path, 3.27f, 3.0f, 2.0f, 4.27f)
                        path.moveTo(7.53f, 9.8f)
                        path.relativeLineTo(1.55f, 1.55f)
                        path.relativeCurveTo(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                        path.relativeCurveTo(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        path.relativeCurveTo(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                        path.relativeLineTo(1.55f, 1.55f)
                        path.relativeCurveTo(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                        path.relativeCurveTo(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                        path.relativeCurveTo(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                        path.close()
                        path.moveTo(11.84f, 9.02f)
                        path.relativeLineTo(3.15f, 3.15f)
                        path.relativeLineTo(0.02f, -0.16f)
                        path.relativeCurveTo(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                        path.relativeLineTo(-0.17f, 0.01f)
                        path.close()
                        ImageVectorBuilder.addPath(builder, path.items, brush)
                        icon = builder.build()
                        // Stored so that later compositions read the built icon back instead of
                        // tracing the path again.
                        VisibilityOffIcon.cached = icon
                    }
                } else {
                    icon = VisibilityIcon.icon()
                }
                val label: String
                val composer2 = composer as q_2
                // True means dot files are currently shown, so the label offers to hide them and
                // theme color a is used. False offers to show them and uses theme color s.
                if (state.value as Boolean) {
                    label = BrainHelpers.stringInGroup(composer2, 1083470005, R.string.file_manager_hide_dot_files, composer2, false)
                } else {
                    label = BrainHelpers.stringInGroup(composer2, 1083471861, R.string.file_manager_show_dot_files, composer2, false)
                }
                val rowModifier = androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18)
                val color: Long
                if (state.value as Boolean) {
                    composer2.Y(1083478120)
                    color = (composer2.l(v2.a) as t2_2).a
                    composer2.r(false)
                } else {
                    composer2.Y(1083479377)
                    color = (composer2.l(v2.a) as t2_2).s
                    composer2.r(false)
                }
                v6_2.b(icon, label, rowModifier, color, composer, 384, 0)
                return Unit
            }
            23 -> return renderOptionalText(rawComposer, rawChanged)
            24 -> return renderMemoryFolderPath(rawComposer, rawChanged)
            25 -> return renderFlagSwitch(rawComposer, rawChanged)
            26 -> return renderActionDialog(rawComposer, rawChanged)
            27 -> return renderMcpValue(rawComposer, rawChanged)
            28 -> return renderFlagToggle(rawComposer, rawChanged)
            else -> {
                // Fallback for index values with no case of their own, including negative values
                // and values above 28. It renders the package reset button, built once from
                // PackageStateResetAction with selector 4.
                val composer = rawComposer as Composer
                if ((rawChanged as Int and 3) == 2) {
                    val composer2 = composer as q_2
                    if (composer2.F()) {
                        composer2.S()
                        return Unit
                    }
                }
                val composer2 = composer as q_2
                val cached = composer2.O()
                if (cached === androidx.compose.runtime.l_2.a) {
                    val created = PackageStateResetAction(state, 4)
                    composer2.i0(created)
                    androidx.compose.material3.x_2.u(created as NullaryFunction, null, false, null, null, null, null, SkillScreenContent.buttonContent, composer2, 805306374, 510)
                    return Unit
                }
                androidx.compose.material3.x_2.u(cached as NullaryFunction, null, false, null, null, null, null, SkillScreenContent.buttonContent, composer2, 805306374, 510)
                return Unit
            }
        }
    }
}
