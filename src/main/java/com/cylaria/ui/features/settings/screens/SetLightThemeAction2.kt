package com.cylaria.ui.features.settings.screens

suspend fun SetLightThemeAction2 (preferencesManager : com.cylaria.data.preferences.PreferencesManager) : Unit {

    // Only the theme mode is given, and its value is "light".
    preferencesManager.updatePreferences(themeMode = "light")

}
