package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Suspending action that writes newValue to the float preference when invoked.
 */
class UpdateFloatPreferenceAction(
    private val preferencesManager: PreferencesManager,
    private val newValue: Float
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only this float setting is passed; every other preference keeps its default.
        preferencesManager.updateFloatPreference(floatValue = this.newValue)
    }

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, newValue: Float, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, newValue)
}
