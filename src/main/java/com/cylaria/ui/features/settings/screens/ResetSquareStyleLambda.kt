package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class ResetSquareStyleLambda(
    private val preferencesManager: PreferencesManager,
) : suspend () -> Unit {
    /**
     * Always writes "square", whatever style is currently stored.
     */
    override suspend fun invoke() {
        preferencesManager.updatePreferences(avatarShape = "square")
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager)
}
