package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Sets the themeOverride preference to "light" and holds no other state.
 */
class SetLightThemeAction(
    private val preferencesManager: PreferencesManager
) {
    suspend fun setLightTheme() {
        preferencesManager.updatePreferences(themeOverride = "light")
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager)
}
