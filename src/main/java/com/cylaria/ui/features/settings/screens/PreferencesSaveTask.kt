package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope

/** Removes the chat wallpaper: the background image is turned off and its URI cleared. */
class PreferencesSaveTask(private val preferencesManager: PreferencesManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preferencesManager.saveAppearance(useBackgroundImage = false, backgroundImageUri = "")
    }
}

/** Shows the chat wallpaper again: the background image is turned on with the URI it has. */
class PreferencesUpdateTask(private val preferencesManager: PreferencesManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preferencesManager.saveAppearance(useBackgroundImage = true)
    }
}
