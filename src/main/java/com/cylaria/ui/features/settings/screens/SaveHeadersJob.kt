/*
 * Saves the edited header pairs as one JSON object string into the API DataStore, then sets the
 * success flag. The flag is set only after edit returns, so a failing write leaves it unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.SetHeadersEdit
import com.cylaria.data.preferences.getApiDataStore
import org.json.JSONObject

internal class SaveHeadersJob(
    private val apiPreferences: ApiPreferences,
    private val headers: MutableState<List<Pair<String, String>>>,
    private val showSaveSuccessMessage: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val headersJson = JSONObject().apply {
            // Empty keys are dropped and a repeated key keeps its last value: (A,1), (,x), (A,2)
            // give {"A":"2"}.
            headers.value.forEach { (key, value) ->
                if (key.isNotEmpty()) put(key, value)
            }
        }.toString()

        val headerStore = apiPreferences.context.getApiDataStore()
        headerStore.edit(SetHeadersEdit(headersJson))

        showSaveSuccessMessage.value = true
    }
}
