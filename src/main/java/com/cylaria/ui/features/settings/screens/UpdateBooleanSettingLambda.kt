package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlin.coroutines.Continuation

/** Stores the show-status-tags switch (SettingsToggleHandler2's toggle 16). */
class UpdateBooleanSettingLambda(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        preferencesManager.updatePreferences(showStatusTags = value)
    }
}
