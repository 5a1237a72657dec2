package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Writes only the thinking-support flag, using the value fixed when this was constructed.
 */
class SavePreferenceBooleanLambda(
    internal val preferencesManager: PreferencesManager,
    internal val value: Boolean
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        preferencesManager.updatePreferences(
            thinkingSupportEnabled = value
        )
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, value)
}
