/*
 * Packs four different composable bodies into one two-argument function object. Each constructor
 * fixes kind and fills all ten fields, first through tenth, and invoke reads kind to cast those
 * fields back and emit the matching UI. Kind 0 builds a text field, then a selector field with an
 * overlay and a menu built from DropdownItemsContent, then a title. Kinds 1 and 2 each build one
 * action whose click handler is a WorkspaceActionLauncher, and kind 3 (or any other value) builds
 * five labelled text fields. Every body first checks p2 and F(), and calls S() in place of the
 * body when both match.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.StateSetterLambda
import com.cylaria.ui.common.markdown.MarkdownLambda
import com.cylaria.ui.features.agents.genui.GenUiCallbacks
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionLauncher
import com.cylaria.ui.features.settings.components.SettingsComponentLambdas
import com.cylaria.ui.features.settings.screens.SettingsScreenLambdas
import formslots.FormFieldSlots
import kotlinx.coroutines.CoroutineScope
import textslots.TextLambda

/**
 * Composable content lambda shared by several screens; [kind] selects which body runs and the
 * remaining fields hold the values captured for that body.
 */
class ChatComposeLambda : qi.n {
    /**
     * Set only by the constructor used, to 0, 1, 2 or 3. Invoke handles any value other than 0, 1
     * and 2 the same way as 3.
     */
    @JvmField val kind: Int
    /**
     * Which value sits in which slot differs per kind. For example, kind 0 keeps title in first
     * but the text state in fourth, and kind 1 keeps fifthState in third. A constructor and its
     * branch in invoke must agree on every slot, or the casts throw ClassCastException.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?
    @JvmField val eighth: Any?
    @JvmField val ninth: Any?
    @JvmField val tenth: Any?

    constructor(
        context: Context, scope: CoroutineScope, callback: qi.k_2, firstState: androidx.compose.runtime.f1_2,
        secondState: androidx.compose.runtime.f1_2, thirdState: androidx.compose.runtime.f1_2,
        firstSnapshotState: androidx.compose.runtime.snapshots.w_2,
        secondSnapshotState: androidx.compose.runtime.snapshots.w_2,
        fourthState: androidx.compose.runtime.f1_2, fifthState: androidx.compose.runtime.f1_2
    ) {
        // Kind 2 stores its parameters in declaration order, first through tenth, and the kind 2
        // branch of invoke reads them back in that same order.
        kind = 2
        first = context
        second = scope
        third = callback
        fourth = firstState
        fifth = secondState
        sixth = thirdState
        seventh = firstSnapshotState
        eighth = secondSnapshotState
        ninth = fourthState
        tenth = fifthState
    }

    /**
     * In every branch p1 is cast to the composer and p2 to Int, so wrong argument types throw
     * before anything is emitted. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val textState = fourth as androidx.compose.runtime.f1_2
                val title = first as String
                val fallbackText = second as String
                val density = seventh as h2.b_2
                val interactionSource = eighth as androidx.compose.foundation.interaction.n
                val selectedState = fifth as androidx.compose.runtime.f1_2
                val sizeState = sixth as androidx.compose.runtime.f1_2
                val label = third as String
                val expandedState = ninth as androidx.compose.runtime.f1_2
                val options = tenth as List<*>
                val composer = p1 as androidx.compose.runtime.m
                // The body is replaced by S() only when the low two bits of p2 equal 2 and F()
                // returns true. For example, p2 = 6 (binary 110) gives 2 and may skip, while p2 =
                // 7 gives 3 and always runs the body.
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val columnPolicy = x.t_2.a(x.j.h(12), androidx.compose.ui.b_2.m, composer, 6)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val modifier = androidx.compose.ui.o_2.a
                    val columnModifier = androidx.compose.ui.a_2.c(composer, modifier)
                    val nodeFactory = o1.j.b
                    // Opens the outer node. When O is true, m receives nodeFactory; otherwise l0
                    // runs. The policy, locals and modifier setters below run in both cases. This
                    // node stays open until the last r(true) of this branch.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                    val setKeyHash = o1.j.j
                    // The hash setter runs only when O is true or when O() differs from the hash
                    // read into columnHash before c0(). When neither holds, the setter is skipped.
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
                    val text = textState.value as String
                    val textModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // A new StateSetterLambda(textState, 11) is built and handed to i0 only when
                    // g(textState) reports true or O() returns the l_2.a marker. Otherwise the
                    // object returned by O() is used as the change handler.
                    val textStateChanged = composerImpl.g(textState)
                    var onTextChange = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (textStateChanged || onTextChange === empty) {
                        onTextChange = StateSetterLambda(textState, 11)
                        composerImpl.i0(onTextChange)
                    }
                    o9_2.b(text, onTextChange as qi.k_2, textModifier, false, false, null, ChatComposableSlots.labelSlot, null, null,
                            null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 8388536)
                    // Opens a second node inside the outer one, using the same open-and-set
                    // sequence. It holds the selector field, the overlay and the menu, and is
                    // closed by the first of the two r(true) calls.
                    val boxModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
                    val boxHash = composerImpl.P
                    val boxLocals = composerImpl.n()
                    val boxComposedModifier = androidx.compose.ui.a_2.c(composer, boxModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, boxLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != boxHash) {
                        androidx.browser.trusted.a_2.u(boxHash, composerImpl, boxHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, boxComposedModifier, setModifier)
                    // A null selection shows fallbackText instead. With selectedState holding null
                    // and fallbackText "All", the field displays "All".
                    var selectedText = selectedState.value as String?
                    if (selectedText == null) {
                        selectedText = fallbackText
                    }
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // Only g(density) and the empty marker decide whether a new SizeToDpLambda is
                    // built. sizeState is captured into it but is not checked.
                    val densityChanged = composerImpl.g(density)
                    var onSizeChanged = composerImpl.O()
                    if (densityChanged || onSizeChanged === empty) {
                        onSizeChanged = SizeToDpLambda(density, sizeState, 0)
                        composerImpl.i0(onSizeChanged)
                    }
                    // The size callback is attached through a_2.d to this field's modifier. The
                    // menu later reads the a component of sizeState as an h2.e_2, so the values in
                    // sizeState come from this field.
                    val measuredModifier = androidx.compose.ui.layout.a_2.d(fieldModifier, onSizeChanged as qi.k_2)
                    // No key is checked here: GenUiCallbacks(8) is built and stored only when O()
                    // returns the empty marker, unlike the two callbacks above.
                    var onSelectedTextChange = composerImpl.O()
                    if (onSelectedTextChange === empty) {
                        onSelectedTextChange = GenUiCallbacks(8)
                        composerImpl.i0(onSelectedTextChange)
                    }
                    // Both composable slots are wrapped by q0.c_2.c with fixed integer keys. The
                    // label slot wraps TextLambda(label, 13), and the other slot wraps
                    // MarkdownLambda(expandedState, 11).
                    o9_2.b(selectedText, onSelectedTextChange as qi.k_2, measuredModifier, false, true, null,
                            q0.c_2.c(-1764216473, composer, TextLambda(label, 13)), null, null,
                            q0.c_2.c(1813925508, composer, MarkdownLambda(expandedState, 11)), null, false,
                            null, null, null, false, 0, 0, null, null, null, composer, 806903856, 0, 8388008)
                    // The overlay is emitted after the selector field inside the same inner node.
                    // Its click handler, FlagSetterAction(expandedState, 0), is passed to n.m
                    // together with interactionSource.
                    val overlayModifier = androidx.compose.foundation.layout.b_2.a.b()
                    var onOverlayClick = composerImpl.O()
                    if (onOverlayClick === empty) {
                        onOverlayClick = FlagSetterAction(expandedState, 0)
                        composerImpl.i0(onOverlayClick)
                    }
                    x.o_2.a(androidx.compose.foundation.n.m(overlayModifier, interactionSource, null, false, null,
                            onOverlayClick as qi.a_2, 28), composer, 0)
                    // expandedState must hold a non-null Boolean or the cast throws. It is read
                    // once here for the menu, together with onDismiss, a FlagSetterAction on the
                    // same state with mode 1 instead of 0.
                    val expanded = expandedState.value as Boolean
                    var onDismiss = composerImpl.O()
                    if (onDismiss === empty) {
                        onDismiss = FlagSetterAction(expandedState, 1)
                        composerImpl.i0(onDismiss)
                    }
                    // The menu takes the measured width of the field once it is known.
                    androidx.compose.material3.x_2.e(expanded, onDismiss as qi.a_2,
                            if (java.lang.Float.compare((sizeState.value as h2.e_2).a, 0f) > 0)
                                androidx.compose.foundation.layout.c_2.s(modifier, (sizeState.value as h2.e_2).a) else modifier,
                            0L, null, null,
                            q0.c_2.c(-1905733120, composer, DropdownItemsContent(options, selectedState, fallbackText, expandedState)),
                            composer, 1572912, 56)
                    // Closes the inner node, so the title that follows is emitted into the outer
                    // node after it.
                    composerImpl.r(true)
                    val typographyLocal = eg_2.a
                    // The title takes field l of the value read from the eg_2.a local as its style
                    // argument, and field s of the v2.a local value as its third argument.
                    val titleStyle = (composerImpl.l(typographyLocal) as dg_2).l
                    bf_2.b(title, null, (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s,
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    // Closes the outer node. Each c0() in this branch is matched by exactly one
                    // r(true), the inner node's first.
                    composerImpl.r(true)
                }
                return Unit
            }
            1 -> {
                val platformService = first as androidx.compose.ui.platform.j1_2
                val colorPickerController = second as com.github.skydoves.colorpicker.compose.p_2
                val firstState = fourth as androidx.compose.runtime.f1_2
                val secondState = fifth as androidx.compose.runtime.f1_2
                val thirdState = sixth as androidx.compose.runtime.f1_2
                val fourthState = ninth as androidx.compose.runtime.f1_2
                val fifthState = third as androidx.compose.runtime.f1_2
                val sixthState = seventh as androidx.compose.runtime.f1_2
                val seventhState = eighth as androidx.compose.runtime.f1_2
                val eighthState = tenth as androidx.compose.runtime.f1_2
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // Only platformService (through i) and colorPickerController (through g)
                    // decide whether the launcher is rebuilt. The eight states are captured when
                    // the launcher is built and are never compared.
                    val changed = composerImpl.i(platformService) or composerImpl.g(colorPickerController)
                    var onClick = composerImpl.O()
                    if (changed || onClick === androidx.compose.runtime.l_2.a) {
                        // This WorkspaceActionLauncher call takes the eight states followed by the
                        // two keyed values and has no trailing number, unlike the call in kind 2.
                        val launcher = WorkspaceActionLauncher(firstState, secondState, thirdState, fourthState,
                                fifthState, sixthState, seventhState, eighthState, platformService, colorPickerController)
                        composerImpl.i0(launcher)
                        onClick = launcher
                    }
                    // The launcher is passed to x_2.l as its first argument, with
                    // SettingsComponentLambdas.buttonContent as its content.
                    androidx.compose.material3.x_2.l(onClick as qi.a_2, null, false, null, null,
                            SettingsComponentLambdas.buttonContent, composerImpl, 196608, 30)
                }
                return Unit
            }
            2 -> {
                val context = first as Context
                val scope = second as CoroutineScope
                val callback = third as qi.k_2
                val firstState = fourth as androidx.compose.runtime.f1_2
                val secondState = fifth as androidx.compose.runtime.f1_2
                val thirdState = sixth as androidx.compose.runtime.f1_2
                val firstSnapshotState = seventh as androidx.compose.runtime.snapshots.w_2
                val secondSnapshotState = eighth as androidx.compose.runtime.snapshots.w_2
                val fourthState = ninth as androidx.compose.runtime.f1_2
                val fifthState = tenth as androidx.compose.runtime.f1_2
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // Context, scope and callback are the only keys here. The five states and the
                    // two snapshot states are captured when the launcher is built, and the call
                    // ends with the mode argument 4.
                    val changed = composerImpl.i(context) or composerImpl.i(scope) or composerImpl.g(callback)
                    var onClick = composerImpl.O()
                    if (changed || onClick === androidx.compose.runtime.l_2.a) {
                        val launcher = WorkspaceActionLauncher(context, scope, firstState, secondState, thirdState,
                                firstSnapshotState, secondSnapshotState, callback, fourthState, fifthState, 4)
                        composerImpl.i0(launcher)
                        onClick = launcher
                    }
                    // Same emission as kind 1, but with SettingsScreenLambdas.buttonContent as the
                    // content.
                    androidx.compose.material3.x_2.l(onClick as qi.a_2, null, false, null, null,
                            SettingsScreenLambdas.buttonContent, composerImpl, 196608, 30)
                }
                return Unit
            }
            else -> {
                // Reached for kind 3 and for any unexpected kind. Texts and handlers pair as
                // first/fourth, second/fifth, third/sixth, ninth/seventh and eighth/tenth,
                // matching the kind 3 constructor.
                val firstText = first as String
                val onFirstTextChange = fourth as qi.k_2
                val secondText = second as String
                val onSecondTextChange = fifth as qi.k_2
                val thirdText = third as String
                val onThirdTextChange = sixth as qi.k_2
                val fourthText = ninth as String
                val onFourthTextChange = seventh as qi.k_2
                val fifthText = eighth as String
                val onFifthTextChange = tenth as qi.k_2
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    // One outer node holds all five fields and is closed by the single r(true) at
                    // the end of this branch.
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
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
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnModifier, o1.j.d)
                    // The first field gets only c_2.e(modifier, 1.0f) and a label slot, with no
                    // placeholder.
                    o9_2.b(firstText, onFirstTextChange, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), false, false, null,
                            FormFieldSlots.firstLabel, null, null, null, null, false, null, null, null, false, 0, 0, null, null,
                            null, composer, 1573248, 0, 8388536)
                    // The same 8f value goes to each of the four later fields through
                    // BrainHelpers.spacedFillMaxWidth, with modifier passed twice and 1.0f as the
                    // last argument.
                    val spacing = 8f
                    o9_2.b(secondText, onSecondTextChange, BrainHelpers.spacedFillMaxWidth(modifier, spacing, composer, modifier, 1.0f),
                            false, false, null, FormFieldSlots.secondLabel, null, null, null, null, false, null, null, null,
                            false, 0, 0, null, null, null, composer, 1573248, 0, 8388536)
                    // Fields three to five add a placeholder slot from FormFieldSlots next to the
                    // label, and pass different integer arguments than the first two fields.
                    o9_2.b(thirdText, onThirdTextChange, BrainHelpers.spacedFillMaxWidth(modifier, spacing, composer, modifier, 1.0f),
                            false, false, null, FormFieldSlots.thirdLabel, FormFieldSlots.thirdPlaceholder, null, null, null,
                            false, null, null, null, false, 0, 0, null, null, null, composer, 14156160, 0, 8388408)
                    o9_2.b(fourthText, onFourthTextChange, BrainHelpers.spacedFillMaxWidth(modifier, spacing, composer, modifier, 1.0f),
                            false, false, null, FormFieldSlots.fourthLabel, FormFieldSlots.fourthPlaceholder, null, null, null,
                            false, null, null, null, false, 0, 0, null, null, null, composer, 14156160, 0, 8388408)
                    o9_2.b(fifthText, onFifthTextChange, BrainHelpers.spacedFillMaxWidth(modifier, spacing, composer, modifier, 1.0f),
                            false, false, null, FormFieldSlots.fifthLabel, FormFieldSlots.fifthPlaceholder, null, null, null,
                            false, null, null, null, false, 0, 0, null, null, null, composer, 14156160, 0, 8388408)
                    composerImpl.r(true)
                }
                return Unit
            }
        }
    }

    constructor(
        firstState: androidx.compose.runtime.f1_2, secondState: androidx.compose.runtime.f1_2,
        thirdState: androidx.compose.runtime.f1_2, fourthState: androidx.compose.runtime.f1_2,
        fifthState: androidx.compose.runtime.f1_2, sixthState: androidx.compose.runtime.f1_2,
        seventhState: androidx.compose.runtime.f1_2, eighthState: androidx.compose.runtime.f1_2,
        platformService: androidx.compose.ui.platform.j1_2,
        colorPickerController: com.github.skydoves.colorpicker.compose.p_2
    ) {
        // Kind 1 does not store its parameters in their declared order. platformService and
        // colorPickerController take first and second, fifthState goes to third and fourthState to
        // ninth, and the kind 1 branch reads these same slots.
        kind = 1
        first = platformService
        second = colorPickerController
        fourth = firstState
        fifth = secondState
        sixth = thirdState
        ninth = fourthState
        third = fifthState
        seventh = sixthState
        eighth = seventhState
        tenth = eighthState
    }

    constructor(
        textState: androidx.compose.runtime.f1_2, title: String, fallbackText: String, density: h2.b_2,
        interactionSource: androidx.compose.foundation.interaction.n, selectedState: androidx.compose.runtime.f1_2,
        sizeState: androidx.compose.runtime.f1_2, label: String, expandedState: androidx.compose.runtime.f1_2,
        options: List<*>
    ) {
        // Kind 0 also stores its parameters out of order, for example textState into fourth and
        // options into tenth. options is read back as List<*>, so a list of any element type
        // passes the cast.
        kind = 0
        fourth = textState
        first = title
        second = fallbackText
        seventh = density
        eighth = interactionSource
        fifth = selectedState
        sixth = sizeState
        third = label
        ninth = expandedState
        tenth = options
    }

    constructor(
        firstText: String, onFirstTextChange: qi.k_2, secondText: String, onSecondTextChange: qi.k_2,
        thirdText: String, onThirdTextChange: qi.k_2, fourthText: String, onFourthTextChange: qi.k_2,
        fifthText: String, onFifthTextChange: qi.k_2
    ) {
        // Kind 3 interleaves texts and handlers: fourthText sits in ninth and its handler in
        // seventh, which the fallback branch of invoke mirrors.
        kind = 3
        first = firstText
        fourth = onFirstTextChange
        second = secondText
        fifth = onSecondTextChange
        third = thirdText
        sixth = onThirdTextChange
        ninth = fourthText
        seventh = onFourthTextChange
        eighth = fifthText
        tenth = onFifthTextChange
    }
}
