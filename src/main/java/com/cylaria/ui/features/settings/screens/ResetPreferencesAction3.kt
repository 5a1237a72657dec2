package com.cylaria.ui.features.settings.screens

// Set the storage mode preference to "file"
suspend fun ResetPreferencesAction3 (preferencesManager : com.cylaria.data.preferences.PreferencesManager) : Unit {

    // Only the storage mode argument is given, and its value is "file".
    preferencesManager.updatePreferences(storageMode = "file")

}

/** The suspend block the settings page's Java actions build and launch: it runs [ResetPreferencesAction3]. */
class ResetPreferencesAction3(private val preferencesManager: com.cylaria.data.preferences.PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        ResetPreferencesAction3(preferencesManager)
    }
}
