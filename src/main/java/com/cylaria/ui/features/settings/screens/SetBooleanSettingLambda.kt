package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

fun SetBooleanSettingLambda(
    preferencesManager: PreferencesManager,
    enabled: Boolean,
) = suspend {
  // The boolean setting written here is only landingPageEnabled.
  preferencesManager.updatePreferences(landingPageEnabled = enabled)
}
