package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * The value becomes the model temperature, with no range check here.
 */
suspend fun SetFloatPreferenceAction(preferencesManager: PreferencesManager, value: Float) {
  preferencesManager.updateModelSettings(
    temperature = value,
  )
}
