/*
 * Saves the blur radius from the input state as a preference, then records that same value as the
 * last saved radius.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

class SaveBlurRadiusAction(
    private val preferencesManager: PreferencesManager,
    private val backgroundBlurRadiusInput: MutableState<Float>,
    private val lastSavedBlurRadius: MutableState<Float>
) : suspend () -> Unit {
    override suspend fun invoke() {
    preferencesManager.updatePreferences(
        backgroundBlurRadius = backgroundBlurRadiusInput.value
    )
    // Set only after the update returns; if it throws, the previous saved value stays.
    lastSavedBlurRadius.value = backgroundBlurRadiusInput.value
}
}
