package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun resetTheme(preferencesManager: PreferencesManager) {
    // Passes "dark" as the first positional argument (themeMode) of updatePreferences.
    preferencesManager.updatePreferences("dark")
}

/** The suspend block the settings page's Java actions build and launch: it runs [resetTheme]. */
class ThemeResetter(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        resetTheme(preferencesManager)
    }
}
