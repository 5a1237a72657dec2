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
        val maxFileSizeBytes = maxFileSizeBytesInput.value.toInt() * 1000
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[ApiPreferences.MAX_FILE_SIZE_BYTES] = maxFileSizeBytes
        }
        val partSize = partSizeInput.value.toInt()
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[ApiPreferences.PART_SIZE] = partSize
        }
        val maxTextResultLength = maxTextResultLengthInput.value.toInt() * 1000
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[ApiPreferences.MAX_TEXT_RESULT_LENGTH] = maxTextResultLength
        }
        val maxImageHistoryUserTurns = maxImageHistoryUserTurnsInput.value.toInt()
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[ApiPreferences.MAX_IMAGE_HISTORY_USER_TURNS] = maxImageHistoryUserTurns
        }
        val maxMediaHistoryUserTurns = maxMediaHistoryUserTurnsInput.value.toInt()
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[ApiPreferences.MAX_MEDIA_HISTORY_USER_TURNS] = maxMediaHistoryUserTurns
        }

        showSaveSuccessMessage.value = true
    }
}
