/*
 * Passes only fontName, so updateSettings uses its defaults for its other parameters.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun setFontPreference(preferencesManager: PreferencesManager, fontName: String) {
    preferencesManager.updateSettings(fontName = fontName)
}
