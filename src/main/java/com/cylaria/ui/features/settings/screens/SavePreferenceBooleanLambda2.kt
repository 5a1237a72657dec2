package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

public class SavePreferenceBooleanLambda2(
    private val preferencesManager: PreferencesManager,
    private val enabled: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only featureEnabled is written.
        preferencesManager.updatePreferences(featureEnabled = enabled)
    }
}
