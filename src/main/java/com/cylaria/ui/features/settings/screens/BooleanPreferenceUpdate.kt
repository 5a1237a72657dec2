package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * 将开关类设置的布尔值写入外观偏好。
 */
suspend fun updateBooleanPreference(preferencesManager: PreferencesManager, enabled: Boolean) {
    // The flag is written exactly as given, so false is stored rather than skipped.
    preferencesManager.updateAppearancePreferences(key = enabled)
}
