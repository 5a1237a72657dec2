package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun SetPreferenceAfterDelay(
    preferencesManager: PreferencesManager,
    it: Boolean,
) {
    // Only the last positional argument carries a value; the eleven before it are null.
    preferencesManager.updatePreferences(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        it,
    )
}
