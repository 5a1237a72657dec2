package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Captures the value when built, so later state changes do not alter what gets saved.
 */
class SaveFloatPreferenceLambda(
    private val preferencesManager: PreferencesManager,
    private val newValue: Float
) {
    // Persists the avatar corner radius
    suspend operator fun invoke() {
        preferencesManager.updatePreferences(avatarCornerRadius = newValue)
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, newValue: Float, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, newValue)
}
