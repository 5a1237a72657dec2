package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class SavePreferenceEnabledAction(
    private val preferencesManager: PreferencesManager,
    private val enabled: Boolean,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        // Only the sixth argument carries a value, so argument order matters here.
        preferencesManager.setPreferences(null, null, null, null, null, enabled, null, null, null, null, null)
    }

    /** The form SettingsActionDispatcher launches, with the suspend block's completion (null). */
    constructor(preferencesManager: PreferencesManager, enabled: Boolean, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, enabled)

    /** Run as the coroutine body that SettingsActionDispatcher launches. */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = invoke()
}
