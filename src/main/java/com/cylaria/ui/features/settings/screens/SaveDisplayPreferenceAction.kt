/*
 * Saves the show-reasoning-content setting, then has SettingsScreens raise the save-success
 * message.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

internal class SaveDisplayPreferenceAction(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val enabled: Boolean,
    private val showSaveSuccessMessage: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        displayPreferencesManager.saveDisplaySettings(showReasoningContent = enabled)
        // The message is raised only after saveDisplaySettings returns, so a throw there leaves it
        // unset.
        SettingsScreens.setShowSaveSuccessMessage(showSaveSuccessMessage, true)
    }
}
