/*
 * Stores the fixed theme name "light" through the preferences manager's saveTheme.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun SaveLanguageCoroutine(preferencesManager: PreferencesManager) {
    preferencesManager.saveTheme(
        themeName = "light"
    )
}
