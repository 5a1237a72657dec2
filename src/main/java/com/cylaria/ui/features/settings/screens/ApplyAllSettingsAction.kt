package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passes scope-bound resets to ResetAppearanceDefaults. The two Int fields and all 45 states go
 * through unchanged, in declaration order.
 */
class ApplyAllSettingsAction(
    val scope: CoroutineScope,
    val preferences: PreferencesManager,
    val model: CharacterCard,
    val preferencesManager: Int,
    val characterCardManager: Int,
    val settingState1: MutableState<*>,
    val accentColorMode: MutableState<*>,
    val enableHaptic: MutableState<*>,
    val pushEnabled: MutableState<*>,
    val pushServer: MutableState<*>,
    val settingState6: MutableState<*>,
    val pushManager: MutableState<*>,
    val endpoint: MutableState<*>,
    val environmentUrl: MutableState<*>,
    val streamResponse: MutableState<*>,
    val stopSequences: MutableState<*>,
    val stopSequenceInput: MutableState<*>,
    val debugMode: MutableState<*>,
    val cardModel: MutableState<*>,
    val providerGeneration: MutableState<*>,
    val providerEndpoint: MutableState<*>,
    val settingState17: MutableState<*>,
    val settingState18: MutableState<*>,
    val settingState19: MutableState<*>,
    val settingState20: MutableState<*>,
    val settingState21: MutableState<*>,
    val settingState22: MutableState<*>,
    val settingState23: MutableState<*>,
    val settingState24: MutableState<*>,
    val settingState25: MutableState<*>,
    val settingState26: MutableState<*>,
    val settingState27: MutableState<*>,
    val settingState28: MutableState<*>,
    val settingState29: MutableState<*>,
    val settingState30: MutableState<*>,
    val settingState31: MutableState<*>,
    val settingState32: MutableState<*>,
    val settingState33: MutableState<*>,
    val settingState34: MutableState<*>,
    val settingState35: MutableState<*>,
    val settingState36: MutableState<*>,
    val settingState37: MutableState<*>,
    val settingState38: MutableState<*>,
    val settingState39: MutableState<*>,
    val settingState40: MutableState<*>,
    val settingState41: MutableState<*>,
    val settingState42: MutableState<*>,
    val settingState43: MutableState<*>,
    val settingState44: MutableState<*>,
    val settingState45: MutableState<*>
) : () -> Any {
    // Returns Unit at once, before the reset has run. Each call launches a new coroutine, and an
    // earlier one is not cancelled, so repeated calls can overlap.
    override fun invoke(): Any {
        scope.launch {
            // Arguments are matched by position. Every state is MutableState<*>, so swapping two
            // of them still compiles but sends values to the wrong setting. Keep this order in
            // step with the constructor and with ResetAppearanceDefaults.
            ResetAppearanceDefaults(
                preferences,
                model,
                preferencesManager,
                characterCardManager,
                settingState1,
                accentColorMode,
                enableHaptic,
                pushEnabled,
                pushServer,
                settingState6,
                pushManager,
                endpoint,
                environmentUrl,
                streamResponse,
                stopSequences,
                stopSequenceInput,
                debugMode,
                cardModel,
                providerGeneration,
                providerEndpoint,
                settingState17,
                settingState18,
                settingState19,
                settingState20,
                settingState21,
                settingState22,
                settingState23,
                settingState24,
                settingState25,
                settingState26,
                settingState27,
                settingState28,
                settingState29,
                settingState30,
                settingState31,
                settingState32,
                settingState33,
                settingState34,
                settingState35,
                settingState36,
                settingState37,
                settingState38,
                settingState39,
                settingState40,
                settingState41,
                settingState42,
                settingState43,
                settingState44,
                settingState45
            )
        }
        return kotlin.Unit
    }
}
