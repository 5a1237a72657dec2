package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Writes only the thinking-support flag, using the value fixed when this was constructed.
 */
class SavePreferenceBooleanLambda(
    internal val preferencesManager: PreferencesManager,
    internal val value: Boolean
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        preferencesManager.updatePreferences(
            thinkingSupportEnabled = value
        )
    }
}
