package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Only onColorMode is written. themeMode and every other setting stay unchanged.
 */
suspend fun SetOnColorModeToLight(preferencesManager: PreferencesManager) {
    preferencesManager.updateSettings(onColorMode = "light")
}

/** The suspend block the settings page's Java actions build and launch: it runs [SetOnColorModeToLight]. */
class ResetThemeToLight(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        SetOnColorModeToLight(preferencesManager)
    }
}
