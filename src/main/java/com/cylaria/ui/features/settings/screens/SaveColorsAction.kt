/*
 * Writes both colour inputs to preferences in one update, then sets the flag that shows the
 * save-success message.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

private suspend fun SaveColorsAction(
    preferencesManager: PreferencesManager,
    primaryColorInput: MutableState<Int>,
    secondaryColorInput: MutableState<Int>,
    showSaveSuccessMessage: MutableState<Boolean>
) {
    preferencesManager.updatePreferences(
        primaryColor = primaryColorInput.value,
        secondaryColor = secondaryColorInput.value
    )
    // Reached only if the update returns normally, so a thrown failure never sets the success
    // flag.
    showSaveSuccessMessage.value = true
}
