package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope

/**
 * Holds a theme id; invoking the instance stores it through PreferencesManager.
 */
class SetThemeId(
    private val preferencesManager: PreferencesManager,
    private val themeId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the theme is changed; every other setting keeps its default argument.
        preferencesManager.updatePreferences(
            theme = themeId
        )
    }

    /** The form SettingsActionDispatcher launches, with the suspend block's completion (null). */
    constructor(preferencesManager: PreferencesManager, themeId: String, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, themeId)
}
