/*
 * Suspend action that saves the current opacity input to preferences and then copies it into
 * lastSavedOpacity.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

class SaveOpacityPreferenceLambda(
    internal val preferencesManager: PreferencesManager,
    internal val backgroundImageOpacityInput: MutableState<Float>,
    internal val lastSavedOpacity: MutableState<Float>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        preferencesManager.updatePreferences(
            backgroundImageOpacity = backgroundImageOpacityInput.value
        )
        // Set only after updatePreferences returns, so if that call throws, lastSavedOpacity keeps
        // its old value.
        lastSavedOpacity.value = backgroundImageOpacityInput.value
    }
}
