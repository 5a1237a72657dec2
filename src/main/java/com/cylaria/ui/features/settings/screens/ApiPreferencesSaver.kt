/*
 * Parses five numeric settings from text-field states, writes them to the API DataStore in a
 * single edit, then raises a success flag. A field that is not a valid integer stops the whole
 * save, so nothing is written and no message appears.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.apiDataStore

object ApiPreferencesSaver {
    suspend fun save(
        apiPreferences: ApiPreferences,
        maxFileSizeBytesInput: MutableState<String>,
        partSizeInput: MutableState<String>,
        maxTextResultLengthInput: MutableState<String>,
        maxImageHistoryUserTurnsInput: MutableState<String>,
        maxMediaHistoryUserTurnsInput: MutableState<String>,
        showSaveSuccessMessage: MutableState<Boolean>
    ) {
        // The text is taken as thousands and scaled by 1000, so an input of "5" stores 5000. A
        // blank or non-numeric field returns before any write.
        val maxFileSizeBytes = (maxFileSizeBytesInput.value.toIntOrNull() ?: return) * 1000
        val partSize = partSizeInput.value.toIntOrNull() ?: return
        val maxTextResultLength = (maxTextResultLengthInput.value.toIntOrNull() ?: return) * 1000
        val maxImageHistoryUserTurns = maxImageHistoryUserTurnsInput.value.toIntOrNull() ?: return
        val maxMediaHistoryUserTurns = maxMediaHistoryUserTurnsInput.value.toIntOrNull() ?: return
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[ApiPreferences.MAX_FILE_SIZE_BYTES] = maxFileSizeBytes
            preferences[ApiPreferences.PART_SIZE] = partSize
            preferences[ApiPreferences.MAX_TEXT_RESULT_LENGTH] = maxTextResultLength
            preferences[ApiPreferences.MAX_IMAGE_HISTORY_USER_TURNS] = maxImageHistoryUserTurns
            preferences[ApiPreferences.MAX_MEDIA_HISTORY_USER_TURNS] = maxMediaHistoryUserTurns
        }

        // This line runs only after all five values parsed and the edit completed. An exception
        // thrown by edit skips it.
        showSaveSuccessMessage.value = true
    }
}
