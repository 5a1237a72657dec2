package com.cylaria.ui.features.settings.screens

// Set the storage mode preference to "file"
suspend fun ResetPreferencesAction3 (preferencesManager : com.cylaria.data.preferences.PreferencesManager) : Unit {

    // Only the storage mode argument is given, and its value is "file".
    preferencesManager.updatePreferences(storageMode = "file")

}
