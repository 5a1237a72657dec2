package com.cylaria.data.backup

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.ui.features.settings.screens.SaveWaifuTextAction

/**
 * The selfie card's appearance prompt field handler (SkillCardContent, kind 29): keeps the typed
 * text in [state] and hands [callback] the action that saves it as the selfie prompt, as
 * PreferenceChangeHandler does for the card's switch.
 */
class LambdaDispatcher(
    private val callback: Function1<*, *>,
    private val state: MutableState<String>,
    private val preferences: WaifuPreferences,
    kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
        val save: suspend () -> Unit = { SaveWaifuTextAction(preferences, text)() }
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(save)
    }
}
