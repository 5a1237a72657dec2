package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

public suspend fun SaveVideoBackgroundMuted(
  preferencesManager: PreferencesManager,
  videoBackgroundMutedInput: MutableState<Boolean>
): Unit {
  // Saves the value the input holds at call time, so a later toggle needs another call.
  preferencesManager.updatePreferences(videoBackgroundMuted = videoBackgroundMutedInput.value)
}
