/*
 * Stores a save delay of 20000 ms (20 seconds) in display preferences, then raises the success
 * flag, which is set only if the suspend update returns without throwing.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

class SaveDelayedSuccessCoroutine(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val showSaveSuccessMessage: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        displayPreferencesManager.updateDisplayPreferences(saveDelayMillis = 20000)
        showSaveSuccessMessage.value = true
    }
}
