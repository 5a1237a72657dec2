/*
 * Updates display preferences with a timeoutMs of 10000 and only then sets the success flag. If
 * the update throws, the flag stays unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

class ShowSaveSuccessCoroutine(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val showSaveSuccessMessage: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        displayPreferencesManager.updateDisplayPreferences(timeoutMs = 10000)
        showSaveSuccessMessage.value = true
    }
}
