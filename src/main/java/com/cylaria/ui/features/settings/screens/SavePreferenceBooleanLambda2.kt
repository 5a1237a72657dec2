package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

public class SavePreferenceBooleanLambda2(
    private val preferencesManager: PreferencesManager,
    private val enabled: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only featureEnabled is written.
        preferencesManager.updatePreferences(featureEnabled = enabled)
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, enabled: Boolean, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, enabled)
}
