package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Captures the value when built, so later state changes do not alter what gets saved.
 */
class SaveFloatPreferenceLambda(
    private val preferencesManager: PreferencesManager,
    private val newValue: Float
) {
    // Persists the avatar corner radius
    suspend operator fun invoke() {
        preferencesManager.updatePreferences(avatarCornerRadius = newValue)
    }
}
