package com.cylaria.ui.features.settings.screens

private class SetAmoledThemeCoroutine(private val preferencesManager: com.cylaria.data.preferences.PreferencesManager) {
  suspend operator fun invoke() {
    // Passes "amoled" as updateSettings' first positional argument.
    preferencesManager.updateSettings("amoled")
  }
}
