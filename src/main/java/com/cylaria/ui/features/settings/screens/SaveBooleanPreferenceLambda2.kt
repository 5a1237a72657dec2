package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Passes only autoSaveEnabled to updatePreferences; no other argument is given.
 */
private suspend fun saveBooleanPreference(preferencesManager: PreferencesManager, value: Boolean) {
    preferencesManager.updatePreferences(
        autoSaveEnabled = value
    )
}
