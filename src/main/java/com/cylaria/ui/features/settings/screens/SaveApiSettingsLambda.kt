/*
 * Saves the enabled flag into the API DataStore. The store is looked up from the preferences'
 * context, and the flag is wrapped in SetEnabledEditFunction, whose invoke is passed as the update
 * to ZipUtils.updatePreferences. The success flag is set only after that update returns.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.SetEnabledEditFunction
import app.core2.ZipUtils
import kotlinx.coroutines.CoroutineScope

class SaveApiSettingsLambda(
    private val apiPreferences: ApiPreferences,
    private val enabled: Boolean,
    private val showSaveSuccessMessage: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val preferencesManager = ApiDataStore.getApiDataStore2(apiPreferences.context)
        val setEnabledEditFunction = SetEnabledEditFunction(
            isEnabled = enabled
        )
        ZipUtils.updatePreferences(
            dataStore = preferencesManager,
            updateFn = setEnabledEditFunction::invoke
        )
        // If updatePreferences throws, this line is never reached, so no success message is shown
        // and the exception goes to the caller.
        showSaveSuccessMessage.value = true
    }
}
