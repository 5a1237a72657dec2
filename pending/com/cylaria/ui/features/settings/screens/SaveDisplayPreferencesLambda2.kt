/*
 * Stores a 1500 ms save-success delay in display preferences, then raises the flag that shows the
 * success message once that update returns.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

private suspend fun saveDisplayPreferences(
    displayPreferencesManager: DisplayPreferencesManager,
    showSaveSuccessMessage: MutableState<Boolean>
) {
    displayPreferencesManager.updateDisplayPreferences(
        saveSuccessDelayMillis = 1500
    )
    showSaveSuccessMessage.value = true
}
