package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/** 保存布尔偏好设置 */
suspend fun SaveBooleanPreference2(preferencesManager: PreferencesManager, enabled: Boolean) {
    // Only the 38th argument carries a value; its position alone selects the preference.
    preferencesManager.updatePreferences(
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, enabled
    )
}
