package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun setSystemTheme(preferencesManager: PreferencesManager) {
    // Passes only themeMode, by name, with the fixed value "system".
    preferencesManager.updatePreferences(themeMode = "system")
}

/** The suspend block the settings page's Java actions build and launch: it runs [setSystemTheme]. */
class SetSystemTheme(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        setSystemTheme(preferencesManager)
    }
}
