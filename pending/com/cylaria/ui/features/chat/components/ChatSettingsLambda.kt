/*
 * Implements one three-argument callback whose caseIndex picks one of five behaviours, all sharing
 * the same three MutableState holders. Case 0 writes its arguments into those states. Cases 1 to 3
 * emit a composable column of text inputs that read the states and hand them to cached updater
 * lambdas. Every other index emits one entry per ParameterType inside a card scope. Each cached
 * lambda is read back with O() and rebuilt only when the matching g(...) or e(...) check is true
 * or the slot equals l_2.a, so recomposition reuses the stored instance.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.text.d1_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import callbacks.NullaryFunction
import com.dordevex.ai_sd.DispatchingLambda
import com.cylaria.R
import com.cylaria.auth.UiCallbackLambda
import com.cylaria.data.model.ParameterType
import com.cylaria.data.model.ChatMessage2
import com.cylaria.terminal.ui.FormFieldUpdater
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.screens.StateValueSetter
import com.cylaria.ui.features.settings.sections.SettingsSections
import com.cylaria.api.chat.brain.BrainHelpers
import layout.Arrangement
import layout.LayoutFactory
import layout.CardScope
import resources.StringResources
import node.ComposeHelper
import composables.ComposableLambdas
import kotlin.Unit

/**
 * Shared lambda body for several settings callbacks and composables; [caseIndex] selects which one runs.
 */
internal class ChatSettingsLambda(
    private val contextLength: MutableState<Any?>,
    private val maxContextLength: MutableState<Any?>,
    private val senderType: MutableState<Any?>,
    private val caseIndex: Int,
) : TernaryFunction<Any?, Any?, Any?, Any?> {

    /**
     * The three parameters are cast to the types the selected case expects, and a mismatch throws
     * ClassCastException at the first failing cast. Every branch returns Unit, so the Any? result
     * carries no data.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Indices 0 to 3 select the branches below. Any other value, negative ones included, falls
        // into the else branch that renders ParameterType entries.
        when (caseIndex) {
            0 -> {
                val context = p1 as Int
                val scope = p2 as ChatMessage2
                val result = p3 as String
                // p1 goes into contextLength, the content field of the ChatMessage2 (not the
                // message itself) goes into maxContextLength, and p3 goes into senderType, in that
                // order.
                contextLength.value = context
                maxContextLength.value = scope.content
                senderType.value = result
                return Unit
            }

            // Composable body with a description, two text inputs for contextLength and
            // maxContextLength, and senderType's text shown below them when it is set.
            1 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val transition = p3 as Int
                // Children of this column are spaced by Arrangement.spacedBy(12f), and the policy
                // is handed to ComposeHelper.setMeasurePolicy further down.
                val rowMeasurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.spacedBy(12f), b_2.m, composer, 6)
                val composerImpl = composer as q_2
                val parcelableVersion = composerImpl.P
                val localMap = composerImpl.n()
                val modifier = androidx.compose.ui.a_2.c(composer, o_2.a)
                val composeUiNode = ComposeHelper.nodeFactory
                // The steps from c0 to the setModifier call are repeated unchanged in cases 2 and
                // 3. One of m(nodeFactory) or l0() runs depending on O, then the measure policy,
                // local map and modifier go through the ComposeHelper setters. Each case ends with
                // r(true), which matches this c0.
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(composeUiNode)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, rowMeasurePolicy, ComposeHelper.setMeasurePolicy)
                d_2.P(composer, localMap, ComposeHelper.setLocalMap)
                val setCompositeKeyHash = ComposeHelper.setCompositeKeyHash
                // a_2.u with setCompositeKeyHash is skipped only when O is false and O() already
                // equals P.
                if (composerImpl.O || !(composerImpl.O() == parcelableVersion)) {
                    androidx.browser.trusted.a_2.u(parcelableVersion, composerImpl, parcelableVersion, setCompositeKeyHash)
                }
                d_2.P(composer, modifier, ComposeHelper.setModifier)
                SettingsSections.sectionDescription(StringResources.stringResource(R.string.settings_context_card_content, composer), composer, 0)
                val string3 = StringResources.stringResource(R.string.settings_context_length, composer)
                val string4 = StringResources.stringResource(R.string.settings_context_length_subtitle, composer)
                // The field's current text is contextLength's value cast to String?, and a null
                // value is passed on as null.
                val mutableState = contextLength
                val state1 = mutableState.value as String?
                val options = d1_2(null, 9, 6, null, 115)
                // A FormFieldUpdater is built only when g(contextLength) is true or O() returns
                // l_2.a, and i0 stores it for later passes. It receives contextLength and
                // senderType with code 23. The second field uses code 24 with maxContextLength.
                val state4 = composerImpl.g(mutableState)
                var value4 = composerImpl.O()
                val state5 = senderType
                val emptyValues = l_2.a
                if (state4 || value4 == emptyValues) {
                    value4 = FormFieldUpdater(mutableState, state5, 23)
                    composerImpl.i0(value4)
                }
                // Both inputs pass the literal "K" and identical trailing integer arguments. Only
                // the strings, value, updater and options differ between them.
                SettingsSections.textInputSetting(string3, string4, state1, value4 as UnaryFunction<Any?, Any?>, null, false, false, false,
                    options, null, null, null, null, null, "K", null, composer, 100663296, 24576, 48880)
                val string6 = StringResources.stringResource(R.string.settings_max_context_length, composer)
                val string7 = StringResources.stringResource(R.string.settings_max_context_length_subtitle, composer)
                val mutableState3 = maxContextLength
                val state2 = mutableState3.value as String?
                val options2 = d1_2(null, 9, 7, null, 115)
                val state6 = composerImpl.g(mutableState3)
                var value6 = composerImpl.O()
                // secureFlag is the same senderType state, so both updaters get the same second
                // state.
                val secureFlag = state5
                if (state6 || value6 == emptyValues) {
                    value6 = FormFieldUpdater(mutableState3, secureFlag, 24)
                    composerImpl.i0(value6)
                }
                SettingsSections.textInputSetting(string6, string7, state2, value6 as UnaryFunction<Any?, Any?>, null, false, false,
                    false, options2, null, null, null, null, null, "K", null, composer, 100663296, 24576, 48880)
                // The senderType text is drawn only for a non-null value. The two branches pass
                // different keys to Y, and both end with r(false), so either path makes the same
                // pair of calls.
                val state7 = secureFlag.value as String?
                if (state7 == null) {
                    composerImpl.Y(-1557463845)
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(-1557463844)
                    val text = (composerImpl.l(v2.a) as t2_2).w
                    val style = (composerImpl.l(eg_2.a) as dg_2).l
                    bf_2.b(state7, null, text, 0L,
                        null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0,
                        null, style, composer, 0, 0, 65530)
                    composerImpl.r(false)
                }
                composerImpl.r(true)
                return Unit
            }

            // Composable body with a heading from speech_services_openai_stt_config and three
            // o9_2.b inputs bound to contextLength, maxContextLength and senderType, in that
            // order. Unlike case 1, children stack with Arrangement.top and no spacing.
            2 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val transition = p3 as Int
                val modifier = androidx.compose.foundation.layout.a_2.r(o_2.a, 0.0f, 16f, 0.0f, 0.0f, 13)
                val columnMeasurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.top, b_2.m, composer, 0)
                val composerImpl = composer as q_2
                val parcelableVersion = composerImpl.P
                val localMap = composerImpl.n()
                val modifier2 = androidx.compose.ui.a_2.c(composer, modifier)
                val composeUiNode = ComposeHelper.nodeFactory
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(composeUiNode)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, columnMeasurePolicy, ComposeHelper.setMeasurePolicy)
                d_2.P(composer, localMap, ComposeHelper.setLocalMap)
                val setCompositeKeyHash = ComposeHelper.setCompositeKeyHash
                if (composerImpl.O || !(composerImpl.O() == parcelableVersion)) {
                    androidx.browser.trusted.a_2.u(parcelableVersion, composerImpl, parcelableVersion, setCompositeKeyHash)
                }
                d_2.P(composer, modifier2, ComposeHelper.setModifier)
                val string = StringResources.stringResource(R.string.speech_services_openai_stt_config, composer)
                val i = 196608
                bf_2.b(string, null, 0L, 0L, null, f0.Y,
                    null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, (composerImpl.l(eg_2.a) as dg_2).h, composer, i, 0, 65502)
                val textFieldModifier = 12f
                val modifier2b = o_2.a
                val state = contextLength
                // spacerThenValue receives o_2.a, 12f and the state, and its result cast to
                // String? becomes the field's value. The same call comes before each of the three
                // fields.
                val labelText = BrainHelpers.spacerThenValue(modifier2b, textFieldModifier, composer, state) as String?
                val weightModifier = c_2.e(modifier2b, 1.0f)
                val state2 = composerImpl.g(state)
                var value2 = composerImpl.O()
                val emptyValues = l_2.a
                // Each StateValueSetter is cached under its own state with the same g/O/l_2.a
                // check as case 1. It is given only that one state, and the three setters differ
                // by their codes 13, 14 and 15.
                if (state2 || value2 == emptyValues) {
                    value2 = StateValueSetter(state, 13)
                    composerImpl.i0(value2)
                }
                val leadingIconBounds = 14156160
                val maxLines = 12582912
                // Only this first field passes a supporting text, and its last two integer
                // arguments differ from those of the other two fields.
                o9_2.b(labelText, value2 as UnaryFunction<Any?, Any?>, weightModifier, false, false,
                    null, SettingsStrings.openAiSttFirstLabel, SettingsStrings.openAiSttFirstPlaceholder, null, null,
                    SettingsStrings.openAiSttFirstSupportingText, false, null,
                    null, null, true, 0, 0, null, null, null, composer, leadingIconBounds, 12583296, 8253240)
                val state3 = maxContextLength
                val labelText2 = BrainHelpers.spacerThenValue(modifier2b, textFieldModifier, composer, state3) as String?
                val weightModifier2 = c_2.e(modifier2b, 1.0f)
                val state4 = composerImpl.g(state3)
                var value4 = composerImpl.O()
                if (state4 || value4 == emptyValues) {
                    value4 = StateValueSetter(state3, 14)
                    composerImpl.i0(value4)
                }
                o9_2.b(labelText2, value4 as UnaryFunction<Any?, Any?>,
                    weightModifier2, false, false, null, SettingsStrings.openAiSttSecondLabel, SettingsStrings.openAiSttSecondPlaceholder, null, null, null,
                    false, null, null, null, true, 0, 0, null, null, null, composer, leadingIconBounds, maxLines, 8257336)
                val state5 = senderType
                val labelText3 = BrainHelpers.spacerThenValue(modifier2b, textFieldModifier, composer, state5) as String?
                val weightModifier3 = c_2.e(modifier2b, 1.0f)
                val state6 = composerImpl.g(state5)
                var value6 = composerImpl.O()
                if (state6 || value6 == emptyValues) {
                    value6 = StateValueSetter(state5, 15)
                    composerImpl.i0(value6)
                }
                o9_2.b(labelText3, value6 as UnaryFunction<Any?, Any?>,
                    weightModifier3, false, false, null, SettingsStrings.openAiSttThirdLabel, SettingsStrings.openAiSttThirdPlaceholder, null, null,
                    null, false, null, null, null,
                    true, 0, 0, null, null, null, composer, leadingIconBounds, maxLines, 8257336)
                composerImpl.r(true)
                return Unit
            }
            // Same layout as case 2, but the heading, labels, placeholders and supporting text
            // come from the Deepgram entries.
            3 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val transition = p3 as Int
                val modifier = androidx.compose.foundation.layout.a_2.r(o_2.a, 0.0f, 16f, 0.0f, 0.0f, 13)
                val columnMeasurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.top, b_2.m, composer, 0)
                val composerImpl = composer as q_2
                val parcelableVersion = composerImpl.P
                val localMap = composerImpl.n()
                val modifier2 = androidx.compose.ui.a_2.c(composer, modifier)
                val composeUiNode = ComposeHelper.nodeFactory
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(composeUiNode)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, columnMeasurePolicy, ComposeHelper.setMeasurePolicy)
                d_2.P(composer, localMap, ComposeHelper.setLocalMap)
                val setCompositeKeyHash = ComposeHelper.setCompositeKeyHash
                if (composerImpl.O || !(composerImpl.O() == parcelableVersion)) {
                    androidx.browser.trusted.a_2.u(parcelableVersion, composerImpl, parcelableVersion, setCompositeKeyHash)
                }
                d_2.P(composer, modifier2, ComposeHelper.setModifier)
                val string = StringResources.stringResource(R.string.speech_services_deepgram_stt_config, composer)
                val i = 196608
                bf_2.b(string, null, 0L, 0L, null, f0.Y,
                    null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, (composerImpl.l(eg_2.a) as dg_2).h, composer, i, 0, 65502)
                val textFieldModifier = 12f
                val modifier2b = o_2.a
                val state = contextLength
                val labelText = BrainHelpers.spacerThenValue(modifier2b, textFieldModifier, composer, state) as String?
                val weightModifier = c_2.e(modifier2b, 1.0f)
                val state2 = composerImpl.g(state)
                var value2 = composerImpl.O()
                val emptyValues = l_2.a
                if (state2 || value2 == emptyValues) {
                    // Codes 24, 25 and 26 set these setters apart from the OpenAI ones in case 2.
                    // Each setter still receives a single state.
                    value2 = StateValueSetter(state, 24)
                    composerImpl.i0(value2)
                }
                val leadingIconBounds = 14156160
                val maxLines = 12582912
                o9_2.b(labelText, value2 as UnaryFunction<Any?, Any?>, weightModifier, false, false,
                    null, SettingsStrings.deepgramSttFirstLabel, SettingsStrings.deepgramSttFirstPlaceholder, null, null,
                    SettingsStrings.deepgramSttFirstSupportingText, false, null,
                    null, null, true, 0, 0, null, null, null, composer, leadingIconBounds, 12583296, 8253240)
                val state3 = maxContextLength
                val labelText2 = BrainHelpers.spacerThenValue(modifier2b, textFieldModifier, composer, state3) as String?
                val weightModifier2 = c_2.e(modifier2b, 1.0f)
                val state4 = composerImpl.g(state3)
                var value4 = composerImpl.O()
                if (state4 || value4 == emptyValues) {
                    value4 = StateValueSetter(state3, 25)
                    composerImpl.i0(value4)
                }
                o9_2.b(labelText2, value4 as UnaryFunction<Any?, Any?>,
                    weightModifier2, false, false, null, SettingsStrings.deepgramSttSecondLabel, SettingsStrings.deepgramSttSecondPlaceholder, null, null, null,
                    false, null, null, null, true, 0, 0, null, null, null, composer, leadingIconBounds, maxLines, 8257336)
                val state5 = senderType
                val labelText3 = BrainHelpers.spacerThenValue(modifier2b, textFieldModifier, composer, state5) as String?
                val weightModifier3 = c_2.e(modifier2b, 1.0f)
                val state6 = composerImpl.g(state5)
                var value6 = composerImpl.O()
                if (state6 || value6 == emptyValues) {
                    value6 = StateValueSetter(state5, 26)
                    composerImpl.i0(value6)
                }
                o9_2.b(labelText3, value6 as UnaryFunction<Any?, Any?>,
                    weightModifier3, false, false, null, SettingsStrings.deepgramSttThirdLabel, SettingsStrings.deepgramSttThirdPlaceholder, null, null,
                    null, false, null, null, null,
                    true, 0, 0, null, null, null, composer, leadingIconBounds, maxLines, 8257336)
                composerImpl.r(true)
                return Unit
            }
            else -> {
                // p1 is a CardScope, and the Int p3 decides whether any entries are emitted.
                val columnScope = p1 as CardScope
                val composer = p2 as Composer
                val selectedItems = p3 as Int
                val composerImpl = composer as q_2
                // Output is skipped only when p3 has the 16 bit set, the 1 bit clear and F()
                // returns true, in which case S() runs instead. For example, p3 = 16 gives 16 and
                // 0x11 = 16, so F() decides. p3 = 17 gives 17, so the list is always rendered.
                if ((selectedItems and 0x11) == 16 && composerImpl.F()) {
                    composerImpl.S()
                } else {
                    // Entries follow ParameterType declaration order, one per constant.
                    for (item in ParameterType.values()) {
                        // Every entry uses the same key 1148757424, and entries differ only in the
                        // item captured by DispatchingLambda(28, item).
                        val composableLambda = ComposableLambdas.composableLambda(1148757424, composer, DispatchingLambda(28, item))
                        val state1 = item.ordinal
                        val itemComposer = composer as q_2
                        // The callback is cached per entry using item.ordinal as the change key. A
                        // UiCallbackLambda capturing the item, all three states and code 22 is
                        // built only when e(ordinal) is true or the slot holds l_2.a.
                        val isSelected = itemComposer.e(state1)
                        var value2 = itemComposer.O()
                        if (isSelected || value2 == l_2.a) {
                            val selectedValue = UiCallbackLambda(item, contextLength, maxContextLength, senderType, 22)
                            itemComposer.i0(selectedValue)
                            value2 = selectedValue
                        }
                        // x_2.f receives the entry content first and the cached NullaryFunction
                        // second. The rest are nulls, false and the fixed flags 6 and 508.
                        androidx.compose.material3.x_2.f(composableLambda, value2 as NullaryFunction<Any?>, null,
                            null, false, null, null, null, itemComposer, 6, 508)
                    }
                }
                return Unit
            }
        }
    }
}
