package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Only notificationsEnabled is passed to updateAppSettings; no other app setting is supplied.
 */
suspend fun SetBooleanPreferenceAction(preferencesManager: PreferencesManager, value: Boolean) {
  preferencesManager.updateAppSettings(
    notificationsEnabled = value,
  )
}
