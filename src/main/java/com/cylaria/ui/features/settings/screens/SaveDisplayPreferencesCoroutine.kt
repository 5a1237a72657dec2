/*
 * Saves the virtualization display setting with the given flag, then sets the success-message
 * state to true once the suspending save returns.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

suspend fun saveDisplayPreferencesCoroutine(
    displayPreferencesManager: DisplayPreferencesManager,
    it: Boolean,
    showSaveSuccessMessage: MutableState<Boolean>
) {
    displayPreferencesManager.saveDisplaySettings(
                enableVirtualization = it
            )
            showSaveSuccessMessage.value = true
}
