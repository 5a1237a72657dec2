/*
 * Fills the API settings text fields from stored preferences when run as a suspending effect. It
 * first applies a DefaultSettingsEdit to the API data store, then reads the current value of each
 * preference flow once. Each value is written as text into its field state, and the save-success
 * flag is raised last.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.DefaultSettingsEdit
import com.cylaria.data.preferences.getApiDataStore
import app.core2.ZipUtils.Companion.updatePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ApiPreferencesLoader(private val apiPreferences: ApiPreferences, private val maxFileSizeBytesInput: MutableState<String>, private val partSizeInput: MutableState<String>, private val maxTextResultLengthInput: MutableState<String>, private val maxImageHistoryUserTurnsInput: MutableState<String>, private val maxMediaHistoryUserTurnsInput: MutableState<String>, private val showSaveSuccessMessage: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    updatePreferences(getApiDataStore(apiPreferences.context), DefaultSettingsEdit())
    // first() takes only the current stored value; the file size is shown divided by 1000, so a
    // stored 25000 appears as "25".
    maxFileSizeBytesInput.value = (apiPreferences.maxFileSizeBytesFlow.first() / 1000).toString()

    partSizeInput.value = apiPreferences.partSizeFlow.first().toString()
    val maxResultLength = apiPreferences.maxTextResultLengthFlow.first()
    // The text result length is also shown divided by 1000, matching the file size field.
    maxTextResultLengthInput.value = (maxResultLength / 1000).toString()

    maxImageHistoryUserTurnsInput.value = apiPreferences.maxImageHistoryUserTurnsFlow.first().toString()

    maxMediaHistoryUserTurnsInput.value = apiPreferences.maxMediaHistoryUserTurnsFlow.first().toString()
    // Raised only after every field has been written, whether or not any value changed.
    showSaveSuccessMessage.value = true
  }
}
