package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun PreferencesResetter(preferencesManager: PreferencesManager) {
    // Passes only activeCard, as an empty string, to updatePreferences.
    preferencesManager.updatePreferences(
        activeCard = ""
    )
}

/** The suspend block the settings page's Java actions build and launch: it runs [PreferencesResetter]. */
class PreferencesResetter(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        PreferencesResetter(preferencesManager)
    }
}
