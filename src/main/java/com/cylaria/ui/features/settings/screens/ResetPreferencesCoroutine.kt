package com.cylaria.ui.features.settings.screens

private class ResetPreferencesCoroutine(private val preferencesManager: com.cylaria.data.preferences.PreferencesManager) {
  suspend operator fun invoke() {
    // Clears customText. No other setting is passed by name.
    preferencesManager.updateSettings(customText = "")
  }
}
