package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Only onColorMode is written. themeMode and every other setting stay unchanged.
 */
suspend fun SetOnColorModeToLight(preferencesManager: PreferencesManager) {
    preferencesManager.updateSettings(onColorMode = "light")
}
