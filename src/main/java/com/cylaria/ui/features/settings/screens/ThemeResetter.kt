package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun resetTheme(preferencesManager: PreferencesManager) {
    // Passes "dark" as the first positional argument (themeMode) of updatePreferences.
    preferencesManager.updatePreferences("dark")
}
