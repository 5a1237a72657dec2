/*
 * Asks PreferencesManager to set the theme to "dark".
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun enableDarkTheme(preferencesManager: PreferencesManager) {
    preferencesManager.updateTheme("dark")
}
