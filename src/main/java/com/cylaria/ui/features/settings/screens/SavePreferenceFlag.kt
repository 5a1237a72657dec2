package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun savePreferenceFlag(preferencesManager: PreferencesManager, enabled: Boolean) {
    // Despite the generic name, only showToolCalls is written.
    preferencesManager.updatePreferences(showToolCalls = enabled)
}
