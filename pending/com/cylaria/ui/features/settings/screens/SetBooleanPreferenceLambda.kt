package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * 异步设置布尔类型偏好设置
 */
suspend fun setBooleanPreference(preferencesManager: PreferencesManager, value: Boolean) {
    // Only the 37th setting is changed; all others are left untouched
    preferencesManager.updateSettings(
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, value
    )
}
