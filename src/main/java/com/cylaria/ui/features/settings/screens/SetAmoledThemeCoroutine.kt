package com.cylaria.ui.features.settings.screens

internal class SetAmoledThemeCoroutine(private val preferencesManager: com.cylaria.data.preferences.PreferencesManager) {
  suspend operator fun invoke() {
    // Passes "amoled" as updatePreferences' first positional argument (themeMode).
    preferencesManager.updatePreferences("amoled")
  }
}
