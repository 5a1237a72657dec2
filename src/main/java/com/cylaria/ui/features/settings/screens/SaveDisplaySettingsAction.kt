/*
 * Writes the held Boolean as reminderEnabled through the preferences manager, then raises the
 * shared success flag.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

// Stores one display setting, then shows the save-success message.
class SaveDisplaySettingsAction(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val value: Boolean,
    private val showSaveSuccessMessage: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        displayPreferencesManager.updatePreferences(
            reminderEnabled = value,
        )
        // Runs only after the suspending write returns; if that write throws, the flag stays
        // unchanged.
        showSaveSuccessMessage.value = true
    }
}
