package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun PreferencesResetter(preferencesManager: PreferencesManager) {
    // Passes only activeCard, as an empty string, to updatePreferences.
    preferencesManager.updatePreferences(
        activeCard = ""
    )
}
