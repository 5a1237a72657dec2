package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class SetDarkThemeAction(
    private val preferencesManager: PreferencesManager
) : suspend () -> Unit {
    /**
     * Sets themeMode to "dark" through updateThemeSettings.
     */
    override suspend fun invoke() {
        preferencesManager.updateThemeSettings(
            themeMode = "dark"
        )
    }
}
