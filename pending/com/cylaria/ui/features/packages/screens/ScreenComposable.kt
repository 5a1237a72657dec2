/*
 * Supplies composable content for package, settings and config dialogs from one class, where
 * invoke picks a block by the constructor's index and every block reads the one shared state
 * holder given to the constructor. Tab blocks compare the holder's Number value with 0, 1, 2 or 3
 * to mark one entry selected, and they attach click lambdas built over that same holder. Dismiss
 * and confirm blocks attach a single such lambda to x_2.u. The two map-editing blocks list a
 * String-to-String map and add two string states, created inside the block, for a new key and
 * value. The other blocks show text, a config string, an error message, a switch or an icon chosen
 * from the holder's value.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.ae_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.nd_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.u5_2
import androidx.compose.material3.v6_2
import app.support.gg_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.features.agents.genui.StateUpdateAction
import com.cylaria.ui.features.chat.webview.workspace.FormResetAction
import com.cylaria.ui.features.memory.screens.SetStateAction
import com.cylaria.ui.features.packages.components.dialogs.StateSetter
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.AuthField
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpConfigDisplay
import com.cylaria.ui.features.settings.screens.FlagResetAction
import com.cylaria.ui.features.settings.screens.SettingsStrings

/**
 * Each instance draws one fixed block, because index never changes after construction and invoke
 * branches on it alone. The holder is read again on each call rather than copied, so the block
 * always reflects the holder's current value. Index 11 builds a second instance over the same
 * holder with index 12 and hands it on as nested content.
 */
class ScreenComposable(
    val state: androidx.compose.runtime.f1_2<*>,
    val index: Int,
) : qi.n<Any?, Any?, Any?> {

    /**
     * Draws a column padded by 12 with three parts in order: a header row holding an icon and the
     * fixed title "Authentication Required", one bullet line per auth field, and a closing hint.
     * The holder must hold a non-null McpConfigDisplay, because the !! throws NullPointerException
     * on null. Its authFields must also be an ArrayList at runtime, or the cast throws
     * ClassCastException.
     */
    private fun authRequiredContent(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        // The content is skipped only when the low two bits of changedObject equal 2 and F() also
        // returns true; then S() is called and nothing below runs. For example, changed 6 gives 6
        // and 3 = 2 and so checks F(), while 0, 1 or 3 always draw. Every block in this file opens
        // with this same guard.
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            // The 12 padding wraps the whole column, so the header row, the bullets and the hint
            // all sit inside it. The unpadded modifier is kept in its own variable and reused for
            // the row, the icon and the spacers.
            val padding = 12f
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
            // The order is fixed for each node in this file. The policy, the P value, the n()
            // result and the modifier from a_2.c are all taken before c0(). They are then written
            // through d_2.P in the order g, f, j (conditionally) and d.
            val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as androidx.compose.runtime.q_2
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            // When O is true, m(nodeFactory) is called; otherwise l0() is called instead. Both
            // paths then run the same writes of policy, locals, hash and modifier, so those writes
            // must stay after this if.
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
            val setHash = o1.j.j
            // The hash write through a_2.u runs only when O is set or when O() differs from the P
            // value captured before c0(). When O is false and the values are equal, the write is
            // skipped.
            if (composerImpl.O || composerImpl.O() != columnHash) {
                androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
            // The header row nests inside the column. It uses x.j.a with b_2.k and the flag 48,
            // and it reuses the column's nodeFactory and setter objects. It opens with its own
            // c0() and is closed by the r(true) after the title.
            val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = androidx.compose.ui.a_2.c(composer, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != rowHash) {
                androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, rowModifier, setModifier)
            // The icon from gg_2.b() is sized to 16 through c_2.o and tinted with field m of the
            // colour scheme read through v2.a. An 8-wide spacer from c_2.s follows it, before the
            // title.
            val headerIcon = gg_2.b()
            val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 16f)
            val localColorScheme = androidx.compose.material3.v2.a
            v6_2.b(
                headerIcon, null, iconModifier,
                (composerImpl.l(localColorScheme) as androidx.compose.material3.t2_2).m, composer, 432, 0,
            )
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 8f))
            // The title uses typography field k read through eg_2.a, weight f0.N0 in the sixth
            // slot, and the same colour field m as the icon, so the icon and the title share one
            // tint.
            val titleStyle = (composerImpl.l(eg_2.a) as dg_2).k
            val titleWeight = androidx.compose.ui.text.font.f0.N0
            bf_2.b(
                "Authentication Required", null,
                (composerImpl.l(localColorScheme) as androidx.compose.material3.t2_2).m, 0L, null, titleWeight, null,
                0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196614, 0, 65498,
            )
            // Closes the header row. The padded column stays open until the last r(true) of this
            // method, so the spacer and the bullets below still belong to it.
            composerImpl.r(true)
            val spacing = 4f
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
            // Y is called with a fixed key just before the bullet loop, so the bullets form their
            // own group inside the column.
            composerImpl.Y(1741152038)
            // The holder is read on every pass that is not skipped, so a new McpConfigDisplay
            // redraws the list from its current authFields. An empty list draws no bullets and
            // goes straight to the hint.
            val config = (state.value as McpConfigDisplay?)!!
            for (field in config.authFields as ArrayList<AuthField>) {
                // Each line joins the name and the description after a bullet character. For
                // example, a field named API_KEY with description "service token" shows "•
                // API_KEY: service token".
                val line = "\u2022 ${field.name}: ${field.description}"
                // Typography field l and colour field m are looked up again on each iteration
                // rather than once before the loop.
                val lineStyle = (composerImpl.l(eg_2.a) as dg_2).l
                bf_2.b(
                    line, null,
                    (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).m, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, lineStyle, composer, 0, 0, 65530,
                )
            }
            // BrainHelpers.endGroupThenSpacer receives false, the unpadded modifier and the same 4
            // spacing used above the bullets, before the hint is drawn.
            BrainHelpers.endGroupThenSpacer(composerImpl, false, modifier, spacing, composer)
            val hintStyle = (composerImpl.l(eg_2.a) as dg_2).l
            // The hint is fixed English text in typography field l with font.z_2(1) in the fifth
            // slot. It is shown even when authFields is empty.
            bf_2.b(
                "Replace the placeholder value with your actual API key after pasting into Config Import.", null,
                (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).m, 0L,
                androidx.compose.ui.text.font.z_2(1), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle,
                composer, 6, 0, 65514,
            )
            // Matches the column's c0(), the last node still open in this method.
            composerImpl.r(true)
        }
        // Unit is returned so that invoke, typed to return Any?, can pass the result straight
        // through.
        return Unit
    }

    /**
     * Draws two tab entries through nd_2.b whose selection follows the Number in the holder. A
     * value of 0 selects the first entry and 1 selects the second; any other value, such as 2 or
     * -1, leaves both unselected. Both entries carry text and icon lambdas from
     * PackageScreenLambdas, with constants 4 and 5 for their click handlers.
     */
    private fun modeTabs(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val tabState = state
            // toInt() truncates, so a Double 0.7 in the holder counts as 0 and marks the first
            // entry. A null or non-Number value throws on the cast.
            val firstSelected = (tabState.value as Number).toInt() == 0
            val composerImpl = composer as androidx.compose.runtime.q_2
            // A StateSetterLambda is built only when O() yields the very object l_2.a, and only
            // then is it handed to i0. Otherwise the object O() yields is cast to qi.a_2 and used
            // as the click handler. The lambda is built from tabState and a constant only, nothing
            // that varies with the current selection.
            var firstOnClick = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (firstOnClick === empty) {
                // Both handlers receive the same holder. The constants 4 and 5 are the only thing
                // that tells them apart.
                firstOnClick = StateSetterLambda(tabState, 4)
                composerImpl.i0(firstOnClick)
            }
            nd_2.b(
                firstSelected, firstOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.modeFirstTabText,
                PackageScreenLambdas.modeFirstTabIcon, 0L, 0L, null, composerImpl, 221232, 460,
            )
            // state.value is read a second time instead of reusing the first read. With one Int in
            // the holder, at most one of the two flags can be true.
            val secondSelected = (tabState.value as Number).toInt() == 1
            var secondOnClick = composerImpl.O()
            if (secondOnClick === empty) {
                secondOnClick = StateSetterLambda(tabState, 5)
                composerImpl.i0(secondOnClick)
            }
            nd_2.b(
                secondSelected, secondOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.modeSecondTabText,
                PackageScreenLambdas.modeSecondTabIcon, 0L, 0L, null, composerImpl, 221232, 460,
            )
        }
        return Unit
    }

    /**
     * Same two-entry layout as modeTabs, but with the view labels and no icons (null in the icon
     * slot). The click handlers are StateSetterLambda with 7 and 8, and a value outside 0 and 1
     * selects neither entry.
     */
    private fun viewTabs(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val tabState = state
            val firstSelected = (tabState.value as Number).toInt() == 0
            val composerImpl = composer as androidx.compose.runtime.q_2
            // Same identity check as in modeTabs: a new handler is built only when O() yields
            // l_2.a, and is then passed to i0.
            var firstOnClick = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (firstOnClick === empty) {
                firstOnClick = StateSetterLambda(tabState, 7)
                composerImpl.i0(firstOnClick)
            }
            nd_2.b(
                firstSelected, firstOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.viewFirstTabText, null,
                0L, 0L, null, composerImpl, 24624, 492,
            )
            val secondSelected = (tabState.value as Number).toInt() == 1
            var secondOnClick = composerImpl.O()
            if (secondOnClick === empty) {
                secondOnClick = StateSetterLambda(tabState, 8)
                composerImpl.i0(secondOnClick)
            }
            nd_2.b(
                secondSelected, secondOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.viewSecondTabText, null,
                0L, 0L, null, composerImpl, 24624, 492,
            )
        }
        return Unit
    }

    /**
     * Shows the String in the holder inside a column that fills the width, is limited to 420 in
     * height and scrolls. A null value shows an empty text rather than failing, but a non-String
     * value throws on the cast.
     */
    private fun scrollableTextContent(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            // The modifier is built inside out. c_2.e sets width fraction 1.0 on the base
            // modifier, c_2.i applies 0 and 420 with mask 1, and foundation.n.v wraps the result
            // together with the object from n.s(composer).
            val scrollModifier = androidx.compose.foundation.n.v(
                androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f), 0.0f, 420f, 1,
                ),
                androidx.compose.foundation.n.s(composer),
            )
            // One column node holds the single text. It follows the same open, write and close
            // order as the other columns in this file, with the setters taken straight from o1.j.
            val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as androidx.compose.runtime.q_2
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, scrollModifier)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, columnLocals, o1.j.f)
            val setHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != columnHash) {
                androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, columnModifier, o1.j.d)
            val value = state.value as String?
            val text = value ?: ""
            val localTypography = eg_2.a
            // The text keeps every optional slot at its default and takes only typography field l
            // as its style.
            bf_2.b(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composerImpl.l(localTypography) as dg_2).l, composer, 0, 0, 65534,
            )
            // Matches the single c0() of this method.
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Two sort entries, labelled from PackageScreenLambdas, without icons. A value of 0 or 1
     * selects one entry, and the click handlers are StateSetterLambda with 9 and 10.
     */
    private fun sortTabs(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val tabState = state
            val firstSelected = (tabState.value as Number).toInt() == 0
            val composerImpl = composer as androidx.compose.runtime.q_2
            // As in the other tab blocks, the handler is built only on the l_2.a path and
            // otherwise comes from O() unchanged.
            var firstOnClick = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (firstOnClick === empty) {
                firstOnClick = StateSetterLambda(tabState, 9)
                composerImpl.i0(firstOnClick)
            }
            nd_2.b(
                firstSelected, firstOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.sortFirstTabText, null,
                0L, 0L, null, composerImpl, 24624, 492,
            )
            // Only the value 1 marks the second entry. Values such as 2 leave both entries
            // unselected, because there is no third entry here.
            val secondSelected = (tabState.value as Number).toInt() == 1
            var secondOnClick = composerImpl.O()
            if (secondOnClick === empty) {
                secondOnClick = StateSetterLambda(tabState, 10)
                composerImpl.i0(secondOnClick)
            }
            nd_2.b(
                secondSelected, secondOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.sortSecondTabText, null,
                0L, 0L, null, composerImpl, 24624, 492,
            )
        }
        return Unit
    }

    /**
     * Shows x_2.u with viewDismissText as its content and a StateSetterLambda over the holder with
     * constant 12 as the click handler. The holder's value is never read here.
     */
    private fun viewDismissButton(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val composerImpl = composer as androidx.compose.runtime.q_2
            // The handler is created once on the l_2.a path. Later passes use whatever O() yields,
            // cast to qi.a_2.
            var onClick = composerImpl.O()
            if (onClick === androidx.compose.runtime.l_2.a) {
                onClick = StateSetterLambda(state, 12)
                composerImpl.i0(onClick)
            }
            androidx.compose.material3.x_2.u(
                onClick as qi.a_2<Unit>, null, false, null, null, null, null, PackageScreenLambdas.viewDismissText,
                composerImpl, 805306374, 510,
            )
        }
        return Unit
    }

    /**
     * The Boolean in the holder picks one of two groups, each opened by Y with its own fixed key
     * and closed by r(false). True draws ba_2.c at size 14 with 2 in the third slot. False draws
     * the translate vector at size 14 with a localized description and colour field a. A null or
     * non-Boolean value throws on the cast before either group opens.
     */
    private fun translateIndicator(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val translating = state.value as Boolean
            val modifier = androidx.compose.ui.o_2.a
            if (translating) {
                val composerImpl = composer as androidx.compose.runtime.q_2
                // The group opened here is closed by the r(false) at the end of this branch, so
                // nothing may return between the two calls.
                composerImpl.Y(-40795701)
                ba_2.c(androidx.compose.foundation.layout.c_2.o(modifier, 14f), 0L, 2f, 0L, 0, composerImpl, 390, 26)
                composerImpl.r(false)
            } else {
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Y(-40537471)
                // The vector is built only while ac.i0_2.a is null and is stored there at the end.
                // Later calls, from this instance or any other, skip all the path calls and reuse
                // the stored object.
                var translateIcon = ac.i0_2.a
                if (translateIcon == null) {
                    // The builder gets the name "Filled.Translate" and 24 for each of its four
                    // size values. The path calls below run in the order written and close with
                    // d() twice.
                    val builder = e1.e_2("Filled.Translate", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y0.u0_2(y0.w_2.b)
                    val path = b0.a_2.d(12.87f, 15.07f, -2.54f, -2.51f)
                    path.k(0.03f, -0.03f)
                    path.f(1.74f, -1.94f, 2.98f, -4.17f, 3.71f, -6.53f)
                    path.j(17.0f, 6.0f)
                    path.j(17.0f, 4.0f)
                    path.i(-7.0f)
                    path.j(10.0f, 2.0f)
                    path.j(8.0f, 2.0f)
                    path.u(2.0f)
                    path.j(1.0f, 4.0f)
                    path.u(1.99f)
                    path.i(11.17f)
                    path.e(11.5f, 7.92f, 10.44f, 9.75f, 9.0f, 11.35f)
                    path.e(8.07f, 10.32f, 7.3f, 9.19f, 6.69f, 8.0f)
                    path.i(-2.0f)
                    path.f(0.73f, 1.63f, 1.73f, 3.17f, 2.98f, 4.56f)
                    path.k(-5.09f, 5.02f)
                    path.j(4.0f, 19.0f)
                    path.k(5.0f, -5.0f)
                    d7.a_2.w(path, 3.11f, 3.11f, 0.76f, -2.04f)
                    path.l(18.5f, 10.0f)
                    d7.a_2.v(path, -2.0f, 12.0f, 22.0f, 2.0f)
                    path.k(1.12f, -3.0f)
                    d7.a_2.v(path, 4.75f, 21.0f, 22.0f, 2.0f)
                    path.k(-4.5f, -12.0f)
                    path.d()
                    path.l(15.88f, 17.0f)
                    path.k(1.62f, -4.33f)
                    path.j(19.12f, 17.0f)
                    path.i(-3.24f)
                    path.d()
                    // e1.e_2.a adds the finished path to the builder with the fill made from
                    // y0.w_2.b. builder.b() then produces the object that is cached.
                    e1.e_2.a(builder, path.a, fill)
                    translateIcon = builder.b()
                    ac.i0_2.a = translateIcon
                }
                // The content description is read from
                // R.string.character_card_translate_opening_statement through xi.c_2.c, so it
                // follows the app's string resources.
                v6_2.b(
                    translateIcon, xi.c_2.c(R.string.character_card_translate_opening_statement, composerImpl),
                    androidx.compose.foundation.layout.c_2.o(modifier, 14f),
                    (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                    composerImpl, 384, 0,
                )
                composerImpl.r(false)
            }
        }
        return Unit
    }

    /**
     * Three entries whose labels come from SettingsStrings. A value of 0, 1 or 2 selects one
     * entry, while for example 3 selects none. The click handlers are StateSetterLambda with 20,
     * 21 and 22, each built only on the l_2.a path.
     */
    private fun settingsTabs(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val tabState = state
            val firstSelected = (tabState.value as Number).toInt() == 0
            val composerImpl = composer as androidx.compose.runtime.q_2
            var firstOnClick = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (firstOnClick === empty) {
                firstOnClick = StateSetterLambda(tabState, 20)
                composerImpl.i0(firstOnClick)
            }
            nd_2.b(
                firstSelected, firstOnClick as qi.a_2<Unit>, null, false, SettingsStrings.firstTabText, null, 0L, 0L,
                null, composerImpl, 24624, 492,
            )
            val secondSelected = (tabState.value as Number).toInt() == 1
            var secondOnClick = composerImpl.O()
            if (secondOnClick === empty) {
                secondOnClick = StateSetterLambda(tabState, 21)
                composerImpl.i0(secondOnClick)
            }
            nd_2.b(
                secondSelected, secondOnClick as qi.a_2<Unit>, null, false, SettingsStrings.secondTabText, null, 0L, 0L,
                null, composerImpl, 24624, 492,
            )
            // A third comparison against 2 is what distinguishes this block from the two-entry tab
            // blocks. Any Number above 2 leaves all three entries unselected.
            val thirdSelected = (tabState.value as Number).toInt() == 2
            var thirdOnClick = composerImpl.O()
            if (thirdOnClick === empty) {
                thirdOnClick = StateSetterLambda(tabState, 22)
                composerImpl.i0(thirdOnClick)
            }
            nd_2.b(
                thirdSelected, thirdOnClick as qi.a_2<Unit>, null, false, SettingsStrings.thirdTabText, null, 0L, 0L,
                null, composerImpl, 24624, 492,
            )
        }
        return Unit
    }

    /**
     * Same body as invoke's index 0. The Boolean from the holder goes to u5_2.a.a with flag 0, and
     * null or a non-Boolean throws on the cast.
     */
    private fun switchThumb(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            u5_2.a.a(state.value as Boolean, composer, 0)
        }
        return Unit
    }

    /**
     * Dismiss button labelled with SettingsStrings.dismissText. Its handler is StateSetterLambda
     * over the holder with constant 23, and the holder's value is never read.
     */
    private fun settingsDismissButton(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val composerImpl = composer as androidx.compose.runtime.q_2
            var onClick = composerImpl.O()
            if (onClick === androidx.compose.runtime.l_2.a) {
                onClick = StateSetterLambda(state, 23)
                composerImpl.i0(onClick)
            }
            androidx.compose.material3.x_2.u(
                onClick as qi.a_2<Unit>, null, false, null, null, null, null, SettingsStrings.dismissText,
                composerImpl, 805306374, 510,
            )
        }
        return Unit
    }

    /**
     * Only the exact string "primary" picks assistant_primary_color with key 65984051. Any other
     * value, including "Primary", an empty string or null, picks assistant_secondary_color with
     * key 65987189, since == on String? compares case-sensitively and is false for null. The
     * chosen key and resource go to BrainHelpers.groupedString, and its result becomes the label
     * text.
     */
    private fun assistantColorLabel(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val composerImpl: androidx.compose.runtime.q_2
            val labelRes: Int
            val groupKey: Int
            if ((state.value as String?) == "primary") {
                composerImpl = composer as androidx.compose.runtime.q_2
                labelRes = R.string.assistant_primary_color
                groupKey = 65984051
            } else {
                composerImpl = composer as androidx.compose.runtime.q_2
                labelRes = R.string.assistant_secondary_color
                groupKey = 65987189
            }
            // The text keeps every optional slot at its default, including style, so it takes
            // whatever style the surrounding content supplies to bf_2.b.
            bf_2.b(
                BrainHelpers.groupedString(composerImpl, groupKey, labelRes, composerImpl, false), null, 0L, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
            )
        }
        return Unit
    }

    /**
     * Confirm button built with FlagResetAction and 0. The else branch of invoke uses the same
     * class with 1 for the matching dismiss button, so both buttons act on the same holder and
     * differ only by that constant.
     */
    private fun resetConfirmButton(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.m
        if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val composerImpl = composer as androidx.compose.runtime.q_2
            var onClick = composerImpl.O()
            if (onClick === androidx.compose.runtime.l_2.a) {
                onClick = FlagResetAction(state, 0)
                composerImpl.i0(onClick)
            }
            androidx.compose.material3.x_2.u(
                onClick as qi.a_2<Unit>, null, false, null, null, null, null, SettingsStrings.resetConfirmText,
                composerImpl, 805306374, 510,
            )
        }
        return Unit
    }

    /**
     * Branches on the index fixed at construction. Indexes 14 and 18 to 28 delegate to the private
     * methods, while 0 to 13, 15 to 17 and the else branch are written inline. Every branch yields
     * Unit, so the returned value carries no data.
     */
    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        return when (index) {
            // Duplicates switchThumb: the Boolean in the holder goes to u5_2.a.a with flag 0.
            0 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    u5_2.a.a(state.value as Boolean, composer, 0)
                }
                Unit
            }

            // Variable editor. The block lists each map entry as a row with the key, the value and
            // a remove button, then shows two text fields and an add button. The holder must hold
            // a Map whose keys and values are both non-null Strings, or the per-entry casts throw.
            // An empty map draws only the fields and the button.
            1 -> {
                // g1_2.e is passed to d_2.G for both field states created below.
                val structuralPolicy = androidx.compose.runtime.g1_2.e
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val columnArrangement = x.j.c
                    val startAlignment = androidx.compose.ui.b_2.m
                    val columnPolicy = x.t_2.a(columnArrangement, startAlignment, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val modifier = androidx.compose.ui.o_2.a
                    val columnModifier = androidx.compose.ui.a_2.c(composer, modifier)
                    val nodeFactory = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, columnLocals, o1.j.f)
                    val setHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnModifier, o1.j.d)
                    // Y with a fixed key opens the group around the row loop. The r(false) after
                    // the loop closes it, and it runs even when the map has no entries.
                    composerImpl.Y(-188997015)
                    val entries = state
                    val empty = androidx.compose.runtime.l_2.a
                    // One row per existing entry: key and value texts plus a remove button
                    for (entry in (entries.value as Map<*, *>).entries) {
                        // Rows appear in the map's own iteration order. Entries whose key or value
                        // is not a String, including a null value, throw here.
                        val key = entry.key as String
                        val value = entry.value as String
                        // Each row is full width and padded through a_2.p with 0 and 4 and mask 1.
                        // It nests inside the outer column with its own c0().
                        val rowModifier = androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0.0f, 4f, 1,
                        )
                        val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                        val rowHash = composerImpl.P
                        val rowLocals = composerImpl.n()
                        val materializedRow = androidx.compose.ui.a_2.c(composer, rowModifier)
                        val rowNodeFactory = o1.j.b
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(rowNodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        val setMeasurePolicy = o1.j.g
                        androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                        val setLocals = o1.j.f
                        androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                        val setRowHash = o1.j.j
                        if (composerImpl.O || composerImpl.O() != rowHash) {
                            androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setRowHash)
                        }
                        val setModifier = o1.j.d
                        androidx.compose.runtime.d_2.P(composer, materializedRow, setModifier)
                        // With the constant weight 1.0 the check passes. Taking Float.MAX_VALUE
                        // when the weight is larger leaves 1.0, so the text column gets weight 1.0
                        // with fill set to true.
                        if (!(1.0f > 0.0)) {
                            val message = "invalid weight " + 1.0f + "; must be greater than zero"
                            throw IllegalArgumentException(message)
                        }
                        val weightElement = LayoutWeightElement(
                            if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true,
                        )
                        val textColumnPolicy = x.t_2.a(x.j.c, startAlignment, composer, 0)
                        val textColumnHash = composerImpl.P
                        val textColumnLocals = composerImpl.n()
                        // The weighted text column takes the space in the row that the remove
                        // button does not use, so long keys or values wrap instead of pushing the
                        // button out.
                        val textColumnModifier = androidx.compose.ui.a_2.c(composer, weightElement)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(rowNodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, textColumnPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, textColumnLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != textColumnHash) {
                            androidx.browser.trusted.a_2.u(textColumnHash, composerImpl, textColumnHash, setRowHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, textColumnModifier, setModifier)
                        val localTypography = eg_2.a
                        // The key is drawn in typography field k. The value below it uses field l
                        // with colour field s, so the two lines differ in style and in tint.
                        bf_2.b(
                            key, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composerImpl.l(localTypography) as dg_2).k, composer, 0, 0, 65534,
                        )
                        val valueStyle = (composerImpl.l(localTypography) as dg_2).l
                        bf_2.b(
                            value, null,
                            (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 0, 65530,
                        )
                        // Closes the weighted text column. The row stays open so the remove button
                        // lands beside the column, and the r(true) further down closes the row.
                        composerImpl.r(true)
                        // Unlike the tab handlers, the remove handler is rebuilt whenever g(key)
                        // returns true as well as on the l_2.a path. This matters because the
                        // handler captures the row's key, and a handler left from another key
                        // would act on the wrong entry.
                        val keyChanged = composerImpl.g(key)
                        var onRemove = composerImpl.O()
                        if (keyChanged || onRemove === empty) {
                            // StateUpdateAction receives the key, the map holder and the constant
                            // 2. The headers editor uses 5 with the same class.
                            onRemove = StateUpdateAction(key, entries, 2)
                            composerImpl.i0(onRemove)
                        }
                        androidx.compose.material3.x_2.l(
                            onRemove as qi.a_2<Unit>, null, false, null, null, PackageScreenLambdas.removeVariableIcon,
                            composer, 196608, 30,
                        )
                        composerImpl.r(true)
                    }
                    // Closes the Y group after all rows, before the input area below it.
                    composerImpl.r(false)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                    // Both field states start as "" through d_2.G and are created only when O()
                    // yields l_2.a. Otherwise the object O() yields is cast back to f1_2 and
                    // reused. The key state is read before the value state, and this order must
                    // match on every pass.
                    var keyStateObject = composerImpl.O()
                    if (keyStateObject === empty) {
                        keyStateObject = androidx.compose.runtime.d_2.G("", structuralPolicy)
                        composerImpl.i0(keyStateObject)
                    }
                    val keyState = keyStateObject as androidx.compose.runtime.f1_2<*>
                    var valueStateObject = composerImpl.O()
                    if (valueStateObject === empty) {
                        valueStateObject = androidx.compose.runtime.d_2.G("", structuralPolicy)
                        composerImpl.i0(valueStateObject)
                    }
                    val valueState = valueStateObject as androidx.compose.runtime.f1_2<*>
                    // keyState.value is cast to String, which holds as long as only strings are
                    // written into it. The initial value is always "".
                    val keyText = keyState.value as String
                    val keyFieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    var onKeyChange = composerImpl.O()
                    if (onKeyChange === empty) {
                        // StateSetter with 4 for the key field and 5 for the value field. Each
                        // handler is built only on the l_2.a path, like the states it wraps.
                        onKeyChange = StateSetter(keyState, 4)
                        composerImpl.i0(onKeyChange)
                    }
                    // The key field gets the current text, its change lambda, a full-width
                    // modifier and the name label and placeholder lambdas from
                    // PackageScreenLambdas, with true in the sixteenth slot.
                    o9_2.b(
                        keyText, onKeyChange as qi.k_2<String, Unit>, keyFieldModifier, false, false, null,
                        PackageScreenLambdas.variableNameLabel, PackageScreenLambdas.variableNamePlaceholder, null, null,
                        null, false, null, null, null, true, 0, 0, null, null, null, composer, 14156208, 12582912,
                        8257336,
                    )
                    val spacing = 4f
                    // BrainHelpers.spacerThenValue receives the base modifier, a spacing of 4 and
                    // valueState, and its result is cast to String for the value field. The cast
                    // throws if the result is anything else.
                    val valueText = BrainHelpers.spacerThenValue(modifier, spacing, composer, valueState) as String
                    val valueFieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    var onValueChange = composerImpl.O()
                    if (onValueChange === empty) {
                        onValueChange = StateSetter(valueState, 5)
                        composerImpl.i0(onValueChange)
                    }
                    // The value field mirrors the key field but has no placeholder lambda, so its
                    // flag values differ from the key field's.
                    o9_2.b(
                        valueText, onValueChange as qi.k_2<String, Unit>, valueFieldModifier, false, false, null,
                        PackageScreenLambdas.variableValueLabel, null, null, null, null, false, null, null, null, true,
                        0, 0, null, null, null, composer, 1573296, 12582912, 8257464,
                    )
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                    var onAdd = composerImpl.O()
                    if (onAdd === empty) {
                        // FormResetAction receives the key state, the map holder, the value state
                        // and the constant 5. It is built only on the l_2.a path, as are the two
                        // field states it refers to.
                        onAdd = FormResetAction(keyState, entries, valueState, 5)
                        composerImpl.i0(onAdd)
                    }
                    // The add button is aligned with HorizontalAlignElement(b_2.o) and labelled
                    // with addVariableText.
                    androidx.compose.material3.x_2.a(
                        onAdd as qi.a_2<Unit>, HorizontalAlignElement(androidx.compose.ui.b_2.o), false, null, null,
                        null, null, null, null, PackageScreenLambdas.addVariableText, composer, 805306374, 508,
                    )
                    // Closes the outer column opened at the top of this branch.
                    composerImpl.r(true)
                }
                Unit
            }

            2 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // Dismiss for the variable editor. PackageStateSetAction over the holder with
                    // 3 is built on the l_2.a path only, and the holder's value is never read.
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = PackageStateSetAction(state, 3)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.variablesDismissText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            // Headers editor. It has the same structure and preconditions as index 1, but uses
            // header labels, the Y key -129777750, StateUpdateAction with 5, TextFieldStateSetter
            // with 1 and 2 for the fields, and FormResetAction with 4.
            3 -> {
                val structuralPolicy = androidx.compose.runtime.g1_2.e
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val columnArrangement = x.j.c
                    val startAlignment = androidx.compose.ui.b_2.m
                    val columnPolicy = x.t_2.a(columnArrangement, startAlignment, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val modifier = androidx.compose.ui.o_2.a
                    val columnModifier = androidx.compose.ui.a_2.c(composer, modifier)
                    val nodeFactory = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, columnLocals, o1.j.f)
                    val setHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnModifier, o1.j.d)
                    composerImpl.Y(-129777750)
                    val entries = state
                    val empty = androidx.compose.runtime.l_2.a
                    // One row per existing entry: key and value texts plus a remove button
                    for (entry in (entries.value as Map<*, *>).entries) {
                        // The same casts as in the variable editor apply: keys and values must
                        // both be Strings.
                        val key = entry.key as String
                        val value = entry.value as String
                        val rowModifier = androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0.0f, 4f, 1,
                        )
                        val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                        val rowHash = composerImpl.P
                        val rowLocals = composerImpl.n()
                        val materializedRow = androidx.compose.ui.a_2.c(composer, rowModifier)
                        val rowNodeFactory = o1.j.b
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(rowNodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        val setMeasurePolicy = o1.j.g
                        androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                        val setLocals = o1.j.f
                        androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                        val setRowHash = o1.j.j
                        if (composerImpl.O || composerImpl.O() != rowHash) {
                            androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setRowHash)
                        }
                        val setModifier = o1.j.d
                        androidx.compose.runtime.d_2.P(composer, materializedRow, setModifier)
                        // With the constant weight 1.0 the check passes and the text column again
                        // gets weight 1.0 with fill set to true.
                        if (!(1.0f > 0.0)) {
                            val message = "invalid weight " + 1.0f + "; must be greater than zero"
                            throw IllegalArgumentException(message)
                        }
                        val weightElement = LayoutWeightElement(
                            if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true,
                        )
                        val textColumnPolicy = x.t_2.a(x.j.c, startAlignment, composer, 0)
                        val textColumnHash = composerImpl.P
                        val textColumnLocals = composerImpl.n()
                        val textColumnModifier = androidx.compose.ui.a_2.c(composer, weightElement)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(rowNodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, textColumnPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, textColumnLocals, setLocals)
                        if (composerImpl.O || composerImpl.O() != textColumnHash) {
                            androidx.browser.trusted.a_2.u(textColumnHash, composerImpl, textColumnHash, setRowHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, textColumnModifier, setModifier)
                        val localTypography = eg_2.a
                        bf_2.b(
                            key, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composerImpl.l(localTypography) as dg_2).k, composer, 0, 0, 65534,
                        )
                        val valueStyle = (composerImpl.l(localTypography) as dg_2).l
                        bf_2.b(
                            value, null,
                            (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 0, 65530,
                        )
                        composerImpl.r(true)
                        // The remove handler is rebuilt when g(key) returns true, so each row's
                        // handler stays tied to that row's current key.
                        val keyChanged = composerImpl.g(key)
                        var onRemove = composerImpl.O()
                        if (keyChanged || onRemove === empty) {
                            onRemove = StateUpdateAction(key, entries, 5)
                            composerImpl.i0(onRemove)
                        }
                        androidx.compose.material3.x_2.l(
                            onRemove as qi.a_2<Unit>, null, false, null, null, PackageScreenLambdas.removeHeaderIcon,
                            composer, 196608, 30,
                        )
                        composerImpl.r(true)
                    }
                    composerImpl.r(false)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                    // Two fresh "" states are created here for this block. They are separate from
                    // the variable editor's states even though both blocks share this class.
                    var keyStateObject = composerImpl.O()
                    if (keyStateObject === empty) {
                        keyStateObject = androidx.compose.runtime.d_2.G("", structuralPolicy)
                        composerImpl.i0(keyStateObject)
                    }
                    val keyState = keyStateObject as androidx.compose.runtime.f1_2<*>
                    var valueStateObject = composerImpl.O()
                    if (valueStateObject === empty) {
                        valueStateObject = androidx.compose.runtime.d_2.G("", structuralPolicy)
                        composerImpl.i0(valueStateObject)
                    }
                    val valueState = valueStateObject as androidx.compose.runtime.f1_2<*>
                    val keyText = keyState.value as String
                    val keyFieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    var onKeyChange = composerImpl.O()
                    if (onKeyChange === empty) {
                        // TextFieldStateSetter is used here in place of the StateSetter used by
                        // the variable editor, with constants 1 and 2 for the two fields.
                        onKeyChange = TextFieldStateSetter(keyState, 1)
                        composerImpl.i0(onKeyChange)
                    }
                    o9_2.b(
                        keyText, onKeyChange as qi.k_2<String, Unit>, keyFieldModifier, false, false, null,
                        PackageScreenLambdas.headerNameLabel, PackageScreenLambdas.headerNamePlaceholder, null, null,
                        null, false, null, null, null, true, 0, 0, null, null, null, composer, 14156208, 12582912,
                        8257336,
                    )
                    val spacing = 4f
                    val valueText = BrainHelpers.spacerThenValue(modifier, spacing, composer, valueState) as String
                    val valueFieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    var onValueChange = composerImpl.O()
                    if (onValueChange === empty) {
                        onValueChange = TextFieldStateSetter(valueState, 2)
                        composerImpl.i0(onValueChange)
                    }
                    o9_2.b(
                        valueText, onValueChange as qi.k_2<String, Unit>, valueFieldModifier, false, false, null,
                        PackageScreenLambdas.headerValueLabel, null, null, null, null, false, null, null, null, true,
                        0, 0, null, null, null, composer, 1573296, 12582912, 8257464,
                    )
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                    var onAdd = composerImpl.O()
                    if (onAdd === empty) {
                        // FormResetAction receives the same three holders as in index 1, but with
                        // 4 in place of 5.
                        onAdd = FormResetAction(keyState, entries, valueState, 4)
                        composerImpl.i0(onAdd)
                    }
                    androidx.compose.material3.x_2.a(
                        onAdd as qi.a_2<Unit>, HorizontalAlignElement(androidx.compose.ui.b_2.o), false, null, null,
                        null, null, null, null, PackageScreenLambdas.addHeaderText, composer, 805306374, 508,
                    )
                    composerImpl.r(true)
                }
                Unit
            }

            4 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // Dismiss for the headers editor, built with PackageStateSetAction and 7.
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = PackageStateSetAction(state, 7)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.headersDismissText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            // Two source entries with both text and icon lambdas, so they use the same flag values
            // as modeTabs. The click handlers are PackageStateSetAction with 5 and 6.
            5 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val tabState = state
                    val firstSelected = (tabState.value as Number).toInt() == 0
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var firstOnClick = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (firstOnClick === empty) {
                        firstOnClick = PackageStateSetAction(tabState, 5)
                        composerImpl.i0(firstOnClick)
                    }
                    nd_2.b(
                        firstSelected, firstOnClick as qi.a_2<Unit>, null, false,
                        PackageScreenLambdas.sourceFirstTabText, PackageScreenLambdas.sourceFirstTabIcon, 0L, 0L, null,
                        composerImpl, 221232, 460,
                    )
                    val secondSelected = (tabState.value as Number).toInt() == 1
                    var secondOnClick = composerImpl.O()
                    if (secondOnClick === empty) {
                        secondOnClick = PackageStateSetAction(tabState, 6)
                        composerImpl.i0(secondOnClick)
                    }
                    nd_2.b(
                        secondSelected, secondOnClick as qi.a_2<Unit>, null, false,
                        PackageScreenLambdas.sourceSecondTabText, PackageScreenLambdas.sourceSecondTabIcon, 0L, 0L, null,
                        composerImpl, 221232, 460,
                    )
                }
                Unit
            }

            // Four scope entries selected by the values 0 to 3; a value such as 4 selects none.
            // The first flag reads the value through PackageScreenLambdas.stateIntValue, while the
            // other three cast state.value to Number directly. The click handlers are
            // SetStateAction with 15 to 18.
            6 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val tabState = state
                    val firstSelected = PackageScreenLambdas.stateIntValue(tabState) == 0
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var firstOnClick = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (firstOnClick === empty) {
                        firstOnClick = SetStateAction(tabState, 15)
                        composerImpl.i0(firstOnClick)
                    }
                    nd_2.b(
                        firstSelected, firstOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.scopeFirstTabText,
                        null, 0L, 0L, null, composerImpl, 24624, 492,
                    )
                    val secondSelected = (tabState.value as Number).toInt() == 1
                    var secondOnClick = composerImpl.O()
                    if (secondOnClick === empty) {
                        secondOnClick = SetStateAction(tabState, 16)
                        composerImpl.i0(secondOnClick)
                    }
                    nd_2.b(
                        secondSelected, secondOnClick as qi.a_2<Unit>, null, false,
                        PackageScreenLambdas.scopeSecondTabText, null, 0L, 0L, null, composerImpl, 24624, 492,
                    )
                    val thirdSelected = (tabState.value as Number).toInt() == 2
                    var thirdOnClick = composerImpl.O()
                    if (thirdOnClick === empty) {
                        thirdOnClick = SetStateAction(tabState, 17)
                        composerImpl.i0(thirdOnClick)
                    }
                    nd_2.b(
                        thirdSelected, thirdOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.scopeThirdTabText,
                        null, 0L, 0L, null, composerImpl, 24624, 492,
                    )
                    // The fourth comparison against 3 is the last one. Values from 4 up, or below
                    // 0, leave all entries unselected.
                    val fourthSelected = (tabState.value as Number).toInt() == 3
                    var fourthOnClick = composerImpl.O()
                    if (fourthOnClick === empty) {
                        fourthOnClick = SetStateAction(tabState, 18)
                        composerImpl.i0(fourthOnClick)
                    }
                    nd_2.b(
                        fourthSelected, fourthOnClick as qi.a_2<Unit>, null, false,
                        PackageScreenLambdas.scopeFourthTabText, null, 0L, 0L, null, composerImpl, 24624, 492,
                    )
                }
                Unit
            }

            // Dismiss button labelled with scopeDismissText, using SetStateAction with 19.
            7 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = SetStateAction(state, 19)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.scopeDismissText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            // Cancel button labelled with scopeCancelText, using SetStateAction with 12. The
            // constant matches viewDismissButton's, but the class differs.
            8 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = SetStateAction(state, 12)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.scopeCancelText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            // Close button labelled with scopeCloseText, using SetStateAction with 13.
            9 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = SetStateAction(state, 13)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.scopeCloseText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            // Dismiss button labelled with listDismissText, using PackageStateSetAction with 15.
            10 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = PackageStateSetAction(state, 15)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.listDismissText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            // The Int from the holder becomes the first argument of ae_2.c, with a full-width
            // modifier. The nested content is a new ScreenComposable over the same holder with
            // index 12, passed through q0.c_2.c with a fixed key. The outer value and the inner
            // tab flags therefore always come from one source.
            11 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val tabState = state
                    ae_2.c(
                        (tabState.value as Number).toInt(),
                        androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f), 0L, 0L, null,
                        null, q0.c_2.c(465173228, composer, ScreenComposable(tabState, 12)), composer, 1572912, 60,
                    )
                }
                Unit
            }

            // List tabs used as the nested content of index 11. A value of 0 or 1 selects one
            // entry, and the click handlers are PackageStateSetAction with 17 and 18.
            12 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val tabState = state
                    val firstSelected = (tabState.value as Number).toInt() == 0
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var firstOnClick = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (firstOnClick === empty) {
                        firstOnClick = PackageStateSetAction(tabState, 17)
                        composerImpl.i0(firstOnClick)
                    }
                    nd_2.b(
                        firstSelected, firstOnClick as qi.a_2<Unit>, null, false, PackageScreenLambdas.listFirstTabText,
                        null, 0L, 0L, null, composerImpl, 24624, 492,
                    )
                    val secondSelected = (tabState.value as Number).toInt() == 1
                    var secondOnClick = composerImpl.O()
                    if (secondOnClick === empty) {
                        secondOnClick = PackageStateSetAction(tabState, 18)
                        composerImpl.i0(secondOnClick)
                    }
                    nd_2.b(
                        secondSelected, secondOnClick as qi.a_2<Unit>, null, false,
                        PackageScreenLambdas.listSecondTabText, null, 0L, 0L, null, composerImpl, 24624, 492,
                    )
                }
                Unit
            }

            // Shows configJson from a non-null McpConfigDisplay, padded by 12 and tinted with
            // colour field s. A null holder value throws NullPointerException at the !!.
            13 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val config = (state.value as McpConfigDisplay?)!!
                    val configJson = config.configJson
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 12f)
                    val localTypography = eg_2.a
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // The style is derived by v1.k0_2.a from typography field l with font.s_2.d in
                    // the sixth slot and mask 16777183, so only that slot departs from the base
                    // style.
                    val monospaceStyle = v1.k0_2.a(
                        (composerImpl.l(localTypography) as dg_2).l, 0L, 0L, null, null,
                        androidx.compose.ui.text.font.s_2.d, 0L, null, 0L, null, null, 16777183,
                    )
                    bf_2.b(
                        configJson, paddedModifier,
                        (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, monospaceStyle, composer, 48, 0,
                        65528,
                    )
                }
                Unit
            }

            14 -> authRequiredContent(composerObject, changedObject)

            // Error line built from the String? in the holder and drawn in colour field z with 12
            // padding. Kotlin string concatenation turns null into the word null, so a null value
            // shows "Failed to load config: null", while "timeout" shows "Failed to load config:
            // timeout".
            15 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val message = "Failed to load config: " + (state.value as String?)
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 12f)
                    val localColorScheme = androidx.compose.material3.v2.a
                    bf_2.b(
                        message, paddedModifier,
                        ((composer as androidx.compose.runtime.q_2).l(localColorScheme) as androidx.compose.material3.t2_2).z,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064,
                    )
                }
                Unit
            }

            16 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // Dismiss for the config dialog, built with PackageStateSetAction and 20.
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = PackageStateSetAction(state, 20)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.configDismissText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            17 -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // Dismiss for the mode dialog, built with StateSetterLambda and 2. The mode
                    // tabs in modeTabs use the same class with 4 and 5.
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = StateSetterLambda(state, 2)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        PackageScreenLambdas.modeDismissText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }

            // The remaining indexes delegate to the private methods. Each receives both arguments
            // unchanged and returns Unit.
            18 -> modeTabs(composerObject, changedObject)
            19 -> viewTabs(composerObject, changedObject)
            20 -> scrollableTextContent(composerObject, changedObject)
            21 -> sortTabs(composerObject, changedObject)
            22 -> viewDismissButton(composerObject, changedObject)
            23 -> translateIndicator(composerObject, changedObject)
            24 -> settingsTabs(composerObject, changedObject)
            25 -> switchThumb(composerObject, changedObject)
            26 -> settingsDismissButton(composerObject, changedObject)
            27 -> assistantColorLabel(composerObject, changedObject)
            28 -> resetConfirmButton(composerObject, changedObject)

            else -> {
                val composer = composerObject as androidx.compose.runtime.m
                if (((changedObject as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // Dismiss for the reset dialog, built with FlagResetAction and 1. It pairs
                    // with resetConfirmButton, which uses 0. This branch also catches every index
                    // that has no case above.
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    var onClick = composerImpl.O()
                    if (onClick === androidx.compose.runtime.l_2.a) {
                        onClick = FlagResetAction(state, 1)
                        composerImpl.i0(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2<Unit>, null, false, null, null, null, null,
                        SettingsStrings.resetDismissText, composerImpl, 805306374, 510,
                    )
                }
                Unit
            }
        }
    }
}
