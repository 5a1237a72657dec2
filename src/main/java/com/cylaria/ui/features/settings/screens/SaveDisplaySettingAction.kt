package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

private suspend fun saveDisplaySettingAction(
    displayPreferencesManager: DisplayPreferencesManager,
    settingValue: Int,
    showSaveSuccessMessage: MutableState<Boolean>
) {
    displayPreferencesManager.update(settingValue = settingValue)
    // Reached only after update returns, so a save that throws never sets this.
    showSaveSuccessMessage.setFlag(true)
}
