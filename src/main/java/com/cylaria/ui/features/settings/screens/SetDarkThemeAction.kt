package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class SetDarkThemeAction(
    private val preferencesManager: PreferencesManager
) : suspend () -> Unit {
    /**
     * Sets themeMode to "dark" through updateThemeSettings.
     */
    override suspend fun invoke() {
        preferencesManager.updateThemeSettings(
            themeMode = "dark"
        )
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager)
}
