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

/** The suspend block the settings page's Java actions build and launch: it runs [SetBooleanPreferenceAction]. */
class SetBooleanPreferenceAction(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        SetBooleanPreferenceAction(preferencesManager, value)
    }
}
