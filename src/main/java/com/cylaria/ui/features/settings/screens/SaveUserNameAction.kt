package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

suspend fun saveUserName(
    displayPreferencesManager: DisplayPreferencesManager,
    userNameInput: MutableState<String>,
    showSaveSuccessMessage: MutableState<Boolean>,
): Unit { displayPreferencesManager.updatePreferences(
                                                userName = userNameInput.value
                                            )
                                            // Set only after the preference write returns, so a
                                            // throwing save never shows the confirmation.
                                            showSaveSuccessMessage.value = true }
