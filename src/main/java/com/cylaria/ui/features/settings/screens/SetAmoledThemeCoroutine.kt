package com.cylaria.ui.features.settings.screens

internal class SetAmoledThemeCoroutine(private val preferencesManager: com.cylaria.data.preferences.PreferencesManager) : suspend () -> Unit {
  override suspend fun invoke() {
    // Passes "amoled" as updatePreferences' first positional argument (themeMode).
    preferencesManager.updatePreferences("amoled")
  }

  /** The form the settings page's Java actions build, with the suspend block's completion (null). */
  constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager)
}
