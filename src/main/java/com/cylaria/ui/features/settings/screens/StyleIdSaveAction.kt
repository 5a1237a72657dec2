/*
 * Saves a chosen style id through the preferences manager, and wraps that save in a class that can
 * be launched as a suspend block over a coroutine scope.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

private suspend fun StyleIdSaveAction(
    styleId: String,
    preferencesManager: PreferencesManager
) {
    preferencesManager.updateSettings(styleId = styleId)
}

/** The suspend block SettingsActionDispatcher builds and launches: it runs [StyleIdSaveAction]. */
class StyleIdSaveAction(private val preferencesManager: PreferencesManager, private val styleId: String, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; invoking this just awaits the settings update. The
     * continuation constructor parameter is not stored.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        StyleIdSaveAction(styleId, preferencesManager)
    }
}
