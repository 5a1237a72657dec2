package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun saveCursorStylePreference(preferencesManager: PreferencesManager) {
    // Always writes the fixed value "cursor"; no other cursor style is set here.
    preferencesManager.updatePreferences(chatStyle = "cursor")
}
