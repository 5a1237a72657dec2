package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Persists the dark theme preference.
 */
suspend fun saveDarkThemePreference(preferencesManager: PreferencesManager) {
    // Always stores the fixed value "dark", whatever the current setting is.
    preferencesManager.updatePreferences(darkTheme = "dark")
}

/** The suspend block the settings page's Java actions build and launch: it runs [saveDarkThemePreference]. */
class DarkThemePreferenceSaver(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        saveDarkThemePreference(preferencesManager)
    }
}
