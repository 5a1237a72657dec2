package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * 将开关类设置的布尔值写入外观偏好。
 */
suspend fun updateBooleanPreference(preferencesManager: PreferencesManager, enabled: Boolean) {
    // The flag is written exactly as given, so false is stored rather than skipped.
    preferencesManager.updateAppearancePreferences(key = enabled)
}

/** The suspend block the settings page's Java actions build and launch: it runs [updateBooleanPreference]. */
class BooleanPreferenceUpdate(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        updateBooleanPreference(preferencesManager, value)
    }
}
