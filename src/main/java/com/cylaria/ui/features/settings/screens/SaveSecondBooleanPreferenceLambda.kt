package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Passes only notificationsEnabled to updatePreferences; no other argument is given.
 */
private suspend fun saveBooleanPreference(preferencesManager: PreferencesManager, value: Boolean) {
    preferencesManager.updatePreferences(
        notificationsEnabled = value
    )
}

/** The suspend block the settings page's Java actions build and launch: it runs [saveBooleanPreference]. */
class SaveSecondBooleanPreferenceLambda(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        saveBooleanPreference(preferencesManager, value)
    }
}
