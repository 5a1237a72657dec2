package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

private suspend fun SaveBlurRadiusAction(
    preferencesManager: PreferencesManager,
    backgroundBlurRadiusInput: MutableState<Float>,
    lastSavedBlurRadius: MutableState<Float>
) {
    preferencesManager.updatePreferences(
        backgroundBlurRadius = backgroundBlurRadiusInput.value
    )
    // Updated only after updatePreferences returns, so a thrown failure leaves the last saved
    // radius unchanged.
    lastSavedBlurRadius.value = backgroundBlurRadiusInput.value
}
