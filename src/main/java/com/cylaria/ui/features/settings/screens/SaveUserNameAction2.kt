/*
 * Saves the state's current text as the user name, read at call time, and passes no other display
 * preference.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

suspend fun saveUserName2(displayPreferencesManager: DisplayPreferencesManager, globalUserNameInput: MutableState<String>) {
    displayPreferencesManager.updateDisplayPreferences(userName = globalUserNameInput.value)
}
