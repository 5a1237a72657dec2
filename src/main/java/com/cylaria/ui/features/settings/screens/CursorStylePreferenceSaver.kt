package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun saveCursorStylePreference(preferencesManager: PreferencesManager) {
    // Always writes the fixed value "cursor"; no other cursor style is set here.
    preferencesManager.updatePreferences(chatStyle = "cursor")
}

/** The suspend block the settings page's Java actions build and launch: it runs [saveCursorStylePreference]. */
class CursorStylePreferenceSaver(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        saveCursorStylePreference(preferencesManager)
    }
}
