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

/** The suspend block the settings page's Java actions build and launch: it runs [setBooleanPreference]. */
class SetBooleanPreferenceLambda(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        setBooleanPreference(preferencesManager, value)
    }
}
