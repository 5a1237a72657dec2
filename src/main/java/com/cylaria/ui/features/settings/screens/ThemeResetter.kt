package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun resetTheme(preferencesManager: PreferencesManager) {
    // Passes "dark" as the first positional argument of updateSettings, not through updateTheme.
    preferencesManager.updateSettings("dark")
}
