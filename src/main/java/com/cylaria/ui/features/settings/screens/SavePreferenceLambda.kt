/*
 * Stores the given value as the looperThinkingEnabled preference through the preferences manager,
 * suspending until the update returns.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

private suspend fun savePreference(
    preferencesManager: PreferencesManager,
    value: Boolean
) {
    preferencesManager.updatePreferences(
        looperThinkingEnabled = value
    )
}
