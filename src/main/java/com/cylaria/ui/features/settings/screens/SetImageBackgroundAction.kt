package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class SetImageBackgroundAction(
    private val preferencesManager: PreferencesManager
) : suspend () -> Unit {
    /**
     * Sets the background media type to "image" through updatePreferences.
     */
    override suspend fun invoke() {
        preferencesManager.updatePreferences(
            backgroundMediaType = "image"
        )
    }
}
