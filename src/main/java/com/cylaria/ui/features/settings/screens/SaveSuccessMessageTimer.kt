/*
 * Stores a save-success message duration of 5000 in the display preferences, then sets the
 * show-message flag to true only after that suspend call returns.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

internal suspend fun saveSuccessMessageTimer(displayPreferencesManager: DisplayPreferencesManager, showSaveSuccessMessage: MutableState<Boolean>) {
    displayPreferencesManager.updateDisplayPreferences(
        saveSuccessMessageDuration = 5000,
    )
    SettingsScreens.setShowSaveSuccessMessage(showSaveSuccessMessage, true)
}
