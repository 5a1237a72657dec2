package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlin.coroutines.Continuation

/** Stores the status bar's custom-colour switch (SettingsToggleHandler2's toggle 2, beside the colour row). */
class ToggleAction2(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        preferencesManager.updatePreferences(useCustomStatusBarColor = value)
    }
}
