package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

private suspend fun saveDisplayPreference(displayPreferencesManager: DisplayPreferencesManager, value: Int, showSaveSuccessMessage: MutableState<Boolean>) {
    displayPreferencesManager.setPreference(value = value)
    // The confirmation shows only if setPreference returns without throwing.
    showSaveSuccessMessage.value = true
}
