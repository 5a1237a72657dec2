package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Passes only backgroundMediaType, set to the literal "video".
 */
class ResetVideoSettings(private val preferencesManager: PreferencesManager) : suspend () -> Unit {
    override suspend fun invoke() {
    preferencesManager.updatePreferences(
        backgroundMediaType = "video"
    )
    }
}
