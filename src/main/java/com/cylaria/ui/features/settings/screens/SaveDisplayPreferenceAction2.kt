/*
 * Saves the block-rendering display preference, then sets a flag so that the screen can show a
 * save confirmation.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

internal class SaveDisplayPreferenceAction2(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val enabled: Boolean,
    private val showSaveSuccessMessage: MutableState<Boolean>
) {
    suspend fun run() {
        displayPreferencesManager.updatePreferences(enableBlockRendering = enabled)
        // This is reached only when updatePreferences returns without throwing.
        showSaveSuccessMessage.value = true
    }
}
