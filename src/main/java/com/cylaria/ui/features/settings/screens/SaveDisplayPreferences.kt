/*
 * Writes PNG as the screenshot format and, once that suspend write returns, sets the flag that
 * shows the save-success message.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

suspend fun saveDisplayPreferences(
    displayPreferencesManager: DisplayPreferencesManager,
    showSaveSuccessMessage: MutableState<Boolean>
) {
    displayPreferencesManager.updateDisplayPreferences(screenshotFormat = "PNG")
    showSaveSuccessMessage.value = true
}
