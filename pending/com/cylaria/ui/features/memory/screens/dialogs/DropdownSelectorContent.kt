/*
 * Draws one of three variants of a dropdown field with its menu, chosen by mode: modes 0 and 1
 * take their labels from their own string holders, mode 1 also builds a full color set, and any
 * other mode shows modelName, or "All Models" when it is null. Each branch first checks the
 * changed bits and may extend them. It may then return early; otherwise it passes the text,
 * callbacks and label to o9_2.b and the menu content to scope.a. The isDefault holder goes to the
 * trailing icon, the dismiss callback and the menu options, and its value is read as the menu's
 * expanded flag. Callback objects are made only when composerImpl.O() returns the empty value.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.foundation.text.selection.r1_2
import androidx.compose.foundation.text.selection.s1_2
import androidx.compose.material3.e9_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.u5_2
import androidx.compose.material3.v2
import androidx.compose.material3.x5_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2

import com.cylaria.ui.common.markdown.MarkdownComposables
import com.cylaria.ui.features.chat.webview.workspace.process.SelectorLambda
import com.cylaria.ui.features.memory.screens.SetStateAction
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdaDispatcher
import com.cylaria.ui.features.settings.screens.FlagResetAction
import com.cylaria.ui.features.settings.screens.SetStateFlagAction
import com.cylaria.ui.features.settings.screens.SettingsContentLambda3
import com.cylaria.ui.features.settings.screens.SettingsScreenLambdas
import com.cylaria.ui.features.settings.screens.SettingsStrings

import j0.b0_2

import callbacks.o_2

import y0.w_2

/**
 * modelName is the shown text and isDefault is the holder whose value is passed as expanded. types
 * and options are handed to DropdownMenuOptions, and mode picks the branch in invoke. mode is
 * fixed at construction, so one instance always draws the same variant.
 */
class DropdownSelectorContent(
    val modelName: String?,
    val isDefault: f1_2,
    val types: List<*>,
    val options: qi.k_2,
    val mode: Int
) : o_2 {

    /**
     * Takes options before types and reorders them into the primary constructor, fixing mode at 2,
     * which falls to the else branch; any mode other than 0 or 1 does the same.
     */
    constructor(modelName: String?, isDefault: f1_2, options: qi.k_2, types: List<*>) :
        this(modelName, isDefault, types, options, 2)

    /**
     * All three arguments are cast without checks. A scopeArg that is not x5_2, a composerArg that
     * is not m, or a null or non-Int changedArg throws before anything is drawn.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // empty is the value compared against composerImpl.O() in every branch. Only on a match is
        // a new callback made and handed to i0; otherwise the object O() returned is used as the
        // callback.
        val empty = androidx.compose.runtime.l_2.a
        val modifier = androidx.compose.ui.o_2.a
        // notChanged is the value ORed into changed when the call on scope below returns false; 4
        // is ORed when it returns true.
        val notChanged = 2
        when (mode) {
            0 -> {
                val scope = scopeArg as x5_2
                val composer = composerArg as m
                var changed = changedArg as Int
                // Runs only when bits 0x2 and 0x4 are both clear, so a value the caller already
                // put in those bits is kept. Bit 0x8 decides whether g or i is called on scope.
                // Example: changed = 16 becomes 20 when the call returns true and 18 when it
                // returns false.
                if ((changed and 6) == 0) {
                    changed = changed or
                        (if (if ((changed and 8) == 0) (composer as q_2).g(scope) else (composer as q_2).i(scope)) 4 else notChanged)
                }
                // Requires 0x10 and 0x2 set and 0x1 clear. Continuing the example, 18 matches but
                // 20 does not, since 4 lies outside the 0x13 mask, so when the earlier call
                // returned true the body always runs. On a match, F() decides whether S() is
                // called and the branch returns Unit without calling o9_2.b or scope.a.
                if ((changed and 0x13) == 18) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                // Passes modifier and 1.0f to c_2.e, then wraps the result with scope.b; mode 1
                // applies the two calls in the opposite order.
                val fieldModifier = scope.b(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f))
                val composerImpl = composer as q_2
                var onValueChange = composerImpl.O()
                if (onValueChange == empty) {
                    onValueChange = SelectorLambda(4)
                    composerImpl.i0(onValueChange)
                }
                val label = MemoryDialogParts.dropdownFieldLabel
                // The trailing icon, onDismissMenu and the menu options all receive isDefault, the
                // same holder whose value is read as expanded below.
                val trailingIcon = q0.c_2.c(615082747, composerImpl, MarkdownComposables(isDefault, 25))
                o9_2.b(modelName, onValueChange as qi.k_2, fieldModifier, false, true, null, label, null, null,
                    trailingIcon, null, false, null, null, null, false, 0, 0, null, null, null, composerImpl,
                    806903856, 0, 8388008)
                // The cast throws if isDefault holds null or a non-Boolean value.
                val expanded = isDefault.value as Boolean
                var onDismissMenu = composerImpl.O()
                if (onDismissMenu == empty) {
                    onDismissMenu = SetStateAction(isDefault, 4)
                    composerImpl.i0(onDismissMenu)
                }
                // The flags are 0x6030 plus changed's bits 0x2 to 0x8 shifted left by 15 into the
                // 0x70000 range. Example: changed = 20 (0x14) shifted gives 0xA0000, the mask
                // keeps 0x20000, so 0x26030 is passed and bit 0x10 is dropped.
                scope.a(expanded, onDismissMenu as qi.a_2, null, null,
                    q0.c_2.c(-954026527, composerImpl, DropdownMenuOptions(types, options, isDefault, 0)),
                    composerImpl, 0x6030 or ((changed shl 15) and 0x70000))
                return Unit
            }
            1 -> {
                val scope = scopeArg as x5_2
                val composer = composerArg as m
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or
                        (if (if ((changed and 8) == 0) (composer as q_2).g(scope) else (composer as q_2).i(scope)) 4 else notChanged)
                }
                if ((changed and 0x13) == 18) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                val menuDefaults = u5_2.a
                val composerImpl = composer as q_2
                // All the color values are computed between this Z call and the r(false) call
                // after e9_2.c.
                composerImpl.Z(-1567195085)
                val focusedTextColor = v2.f(b0_2.n, composerImpl)
                val unfocusedTextColor = v2.f(b0_2.s, composerImpl)
                // Each disabled color (text, border, icons, label, placeholder, prefix, suffix)
                // passes its base color to w_2.c with 0.38; only the border uses 0.12.
                val disabledTextColor = w_2.c(v2.f(b0_2.b, composerImpl), 0.38f)
                val errorTextColor = v2.f(b0_2.i, composerImpl)
                // The same value is passed as all four arguments that follow errorTextColor.
                val transparent = w_2.k
                val cursorColor = v2.f(b0_2.a, composerImpl)
                val errorCursorColor = v2.f(b0_2.h, composerImpl)
                val selectionColors = composerImpl.l(s1_2.a) as r1_2
                val focusedBorderColor = v2.f(b0_2.q, composerImpl)
                val unfocusedBorderColor = v2.f(b0_2.v, composerImpl)
                val disabledBorderColor = w_2.c(v2.f(b0_2.e, composerImpl), 0.12f)
                val errorBorderColor = v2.f(b0_2.l, composerImpl)
                val focusedLeadingIconColor = v2.f(b0_2.p, composerImpl)
                val unfocusedLeadingIconColor = v2.f(b0_2.u, composerImpl)
                val disabledLeadingIconColor = w_2.c(v2.f(b0_2.d, composerImpl), 0.38f)
                val errorLeadingIconColor = v2.f(b0_2.k, composerImpl)
                val focusedTrailingIconColor = v2.f(b0_2.r, composerImpl)
                val unfocusedTrailingIconColor = v2.f(b0_2.x, composerImpl)
                val disabledTrailingIconColor = w_2.c(v2.f(b0_2.g, composerImpl), 0.38f)
                val errorTrailingIconColor = v2.f(b0_2.m, composerImpl)
                val focusedLabelColor = v2.f(b0_2.o, composerImpl)
                val unfocusedLabelColor = v2.f(b0_2.t, composerImpl)
                val disabledLabelColor = w_2.c(v2.f(b0_2.c, composerImpl), 0.38f)
                val errorLabelColor = v2.f(b0_2.j_2, composerImpl)
                // The placeholder, prefix and suffix colors all come from two tokens. hintToken
                // supplies the focused, unfocused and error states, nine values in all, and
                // disabledHintToken supplies the three disabled ones.
                val hintToken = b0_2.w
                val focusedPlaceholderColor = v2.f(hintToken, composerImpl)
                val unfocusedPlaceholderColor = v2.f(hintToken, composerImpl)
                val disabledHintToken = b0_2.f
                val disabledPlaceholderColor = w_2.c(v2.f(disabledHintToken, composerImpl), 0.38f)
                val errorPlaceholderColor = v2.f(hintToken, composerImpl)
                val focusedPrefixColor = v2.f(hintToken, composerImpl)
                val unfocusedPrefixColor = v2.f(hintToken, composerImpl)
                val disabledPrefixColor = w_2.c(v2.f(disabledHintToken, composerImpl), 0.38f)
                val errorPrefixColor = v2.f(hintToken, composerImpl)
                val focusedSuffixColor = v2.f(hintToken, composerImpl)
                val unfocusedSuffixColor = v2.f(hintToken, composerImpl)
                val disabledSuffixColor = w_2.c(v2.f(disabledHintToken, composerImpl), 0.38f)
                val errorSuffixColor = v2.f(hintToken, composerImpl)
                val fieldDefaults = e9_2.a
                // Across the three branches, this is the only non-null value passed as the 21st
                // argument of o9_2.b.
                val colors = e9_2.c(focusedTextColor, unfocusedTextColor, disabledTextColor, errorTextColor,
                    transparent, transparent, transparent, transparent, cursorColor, errorCursorColor,
                    selectionColors, focusedBorderColor, unfocusedBorderColor, disabledBorderColor, errorBorderColor,
                    focusedLeadingIconColor, unfocusedLeadingIconColor, disabledLeadingIconColor,
                    errorLeadingIconColor, focusedTrailingIconColor, unfocusedTrailingIconColor,
                    disabledTrailingIconColor, errorTrailingIconColor, focusedLabelColor, unfocusedLabelColor,
                    disabledLabelColor, errorLabelColor, focusedPlaceholderColor, unfocusedPlaceholderColor,
                    disabledPlaceholderColor, errorPlaceholderColor, 0L, 0L, 0L, 0L, focusedPrefixColor,
                    unfocusedPrefixColor, disabledPrefixColor, errorPrefixColor, focusedSuffixColor,
                    unfocusedSuffixColor, disabledSuffixColor, errorSuffixColor, composerImpl, 3072, 0, 15)
                composerImpl.r(false)
                val fieldModifier = androidx.compose.foundation.layout.c_2.e(scope.b(modifier), 1.0f)
                var onValueChange = composerImpl.O()
                if (onValueChange == empty) {
                    onValueChange = SkillLambdaDispatcher(7)
                    composerImpl.i0(onValueChange)
                }
                // Unlike mode 0, this branch takes its label from SettingsStrings and its
                // callbacks from SkillLambdaDispatcher(7), SettingsScreenLambdas and
                // FlagResetAction.
                val label = SettingsStrings.selectorLabel
                val trailingIcon = q0.c_2.c(452827199, composerImpl, SettingsScreenLambdas(isDefault, 7))
                o9_2.b(modelName, onValueChange as qi.k_2, fieldModifier, false, true, null, label, null, null,
                    trailingIcon, null, false, null, null, null, false, 0, 0, null, null, colors, composerImpl,
                    806903856, 0, 4193704)
                val expanded = isDefault.value as Boolean
                var onDismissMenu = composerImpl.O()
                if (onDismissMenu == empty) {
                    onDismissMenu = FlagResetAction(isDefault, 26)
                    composerImpl.i0(onDismissMenu)
                }
                scope.a(expanded, onDismissMenu as qi.a_2, null, null,
                    q0.c_2.c(1611839001, composerImpl, DropdownMenuOptions(types, options, isDefault, 1)),
                    composerImpl, 0x6030 or ((changed shl 15) and 0x70000))
                return Unit
            }
            else -> {
                val scope = scopeArg as x5_2
                val composer = composerArg as m
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or
                        (if (if ((changed and 8) == 0) (composer as q_2).g(scope) else (composer as q_2).i(scope)) 4 else notChanged)
                }
                if ((changed and 0x13) == 18) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return Unit
                    }
                }
                val name = modelName
                // Only null is replaced; a non-null modelName, even an empty one, is shown as it
                // is.
                val shownName = if (name == null) "All Models" else name
                val fieldModifier = scope.b(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f))
                val composerImpl = composer as q_2
                var onValueChange = composerImpl.O()
                if (onValueChange == empty) {
                    onValueChange = SkillLambdaDispatcher(19)
                    composerImpl.i0(onValueChange)
                }
                // Only this branch fills the 9th argument, with SettingsStrings.modelFilterIcon.
                o9_2.b(shownName, onValueChange as qi.k_2, fieldModifier, false, true, null,
                    SettingsStrings.modelFilterLabel, null, SettingsStrings.modelFilterIcon,
                    q0.c_2.c(1085437864, composerImpl, SettingsContentLambda3(isDefault, 7)), null, false, null,
                    null, null, false, 0, 0, null, null, null, composerImpl, 907567152, 0, 8387752)
                val expanded = isDefault.value as Boolean
                var onDismissMenu = composerImpl.O()
                if (onDismissMenu == empty) {
                    onDismissMenu = SetStateFlagAction(isDefault, 5)
                    composerImpl.i0(onDismissMenu)
                }
                scope.a(expanded, onDismissMenu as qi.a_2, null, null,
                    q0.c_2.c(505405326, composerImpl, DropdownMenuOptions(options, types, isDefault)),
                    composerImpl, 0x6030 or ((changed shl 15) and 0x70000))
                return Unit
            }
        }
    }
}
