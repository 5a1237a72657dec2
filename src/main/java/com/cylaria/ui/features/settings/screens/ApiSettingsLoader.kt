/*
 * Reads the current value of five API preference flows once each and writes them as text into
 * input states for editing. Each first() call suspends until its flow emits, and the reads run one
 * after another in the order shown.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.flow.first

internal suspend fun ApiSettingsLoader(
    apiPreferences: ApiPreferences,
    maxFileSizeBytesInput: MutableState<String>,
    partSizeInput: MutableState<String>,
    maxTextResultLengthInput: MutableState<String>,
    maxImageHistoryUserTurnsInput: MutableState<String>,
    maxMediaHistoryUserTurnsInput: MutableState<String>,
) {
    // File size and text result length are shown in thousands
    maxFileSizeBytesInput.value = (apiPreferences.maxFileSizeBytesFlow.first() / 1000).toString()
    // Part size and both history turn limits are shown unscaled.
    partSizeInput.value = apiPreferences.partSizeFlow.first().toString()
    maxTextResultLengthInput.value = (apiPreferences.maxTextResultLengthFlow.first() / 1000).toString()
    maxImageHistoryUserTurnsInput.value = apiPreferences.maxImageHistoryUserTurnsFlow.first().toString()
    maxMediaHistoryUserTurnsInput.value = apiPreferences.maxMediaHistoryUserTurnsFlow.first().toString()
}
