package com.cylaria.ui.features.settings.screens

suspend fun SetLightThemeAction2 (preferencesManager : com.cylaria.data.preferences.PreferencesManager) : Unit {

    // Only the theme mode is given, and its value is "light".
    preferencesManager.updatePreferences(themeMode = "light")

}

/** The suspend block the settings page's Java actions build and launch: it runs [SetLightThemeAction2]. */
class SetLightThemeAction2(private val preferencesManager: com.cylaria.data.preferences.PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        SetLightThemeAction2(preferencesManager)
    }
}
