package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Writes the fixed constructor value to the devIsDarkModel preference.
 */
class SaveBooleanPreference(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean
) {
    suspend fun save() {
        preferencesManager.updatePreferences(devIsDarkModel = value)
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, value)
}
