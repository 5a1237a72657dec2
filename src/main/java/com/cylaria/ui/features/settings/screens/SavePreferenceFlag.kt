package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun savePreferenceFlag(preferencesManager: PreferencesManager, enabled: Boolean) {
    // Despite the generic name, only showToolCalls is written.
    preferencesManager.updatePreferences(showToolCalls = enabled)
}

/** The suspend block the settings page's Java actions build and launch: it runs [savePreferenceFlag]. */
class SavePreferenceFlag(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        savePreferenceFlag(preferencesManager, value)
    }
}
