package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun setSystemTheme(preferencesManager: PreferencesManager) {
    // Passes only themeMode, by name, with the fixed value "system".
    preferencesManager.updatePreferences(themeMode = "system")
}
