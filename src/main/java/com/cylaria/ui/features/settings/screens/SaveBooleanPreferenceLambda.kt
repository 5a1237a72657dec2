package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Captures the flag when built, so later state changes do not alter what gets saved.
 */
class SaveBooleanPreferenceLambda(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean
) {
    // Persists the transparent chat input setting
    suspend operator fun invoke() {
        preferencesManager.updatePreferences(chatInputTransparent = value)
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, value)
}
