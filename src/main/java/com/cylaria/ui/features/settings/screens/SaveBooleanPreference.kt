package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Writes the fixed constructor value to the devIsDarkModel preference.
 */
class SaveBooleanPreference(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean
) {
    suspend fun save() {
        preferencesManager.updatePreferences(devIsDarkModel = value)
    }
}
