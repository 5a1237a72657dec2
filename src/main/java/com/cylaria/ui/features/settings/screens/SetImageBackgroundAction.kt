package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class SetImageBackgroundAction(
    private val preferencesManager: PreferencesManager
) : suspend () -> Unit {
    /**
     * Sets the background media type to "image" through updateThemeSettings.
     */
    override suspend fun invoke() {
        preferencesManager.updateThemeSettings(
            backgroundMediaType = "image"
        )
    }
}
