package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlin.coroutines.Continuation

/** Stores the show-thinking-process switch (SettingsToggleHandler2's toggle 7). */
class SavePreferenceBooleanSuspend(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        preferencesManager.updatePreferences(showThinkingProcess = value)
    }
}
