package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class SavePreferenceEnabledAction(
    private val preferencesManager: PreferencesManager,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        // Only the sixth argument carries a value, so argument order matters here.
        preferencesManager.setPreferences(null, null, null, null, null, enabled, null, null, null, null, null)
    }
}
