package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlin.coroutines.Continuation

/** Stores the status bar's "hidden" switch (SettingsToggleHandler2's toggle 0, the status bar page's first). */
class ToggleAction(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        preferencesManager.updatePreferences(statusBarHidden = value)
    }
}
