package com.cylaria.ui.features.settings.screens

class ResetPreferencesCoroutine(private val preferencesManager: com.cylaria.data.preferences.PreferencesManager) : suspend () -> Unit {
  override suspend fun invoke() {
    // Clears customText. No other setting is passed by name.
    preferencesManager.updateSettings(customText = "")
  }

  /** The form the settings page's Java actions build, with the suspend block's completion (null). */
  constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager)
}
