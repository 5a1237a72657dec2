package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Passes only lastNonVideoThemeMode, set to the literal "video".
 */
suspend fun ResetVideoSettings(preferencesManager: PreferencesManager) {
    preferencesManager.updatePreferences(
        lastNonVideoThemeMode = "video"
    )
}
