package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Persists the dark theme preference.
 */
suspend fun saveDarkThemePreference(preferencesManager: PreferencesManager) {
    // Always stores the fixed value "dark", whatever the current setting is.
    preferencesManager.updatePreferences(darkTheme = "dark")
}
