package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.State
import app.support.ApiKeyFlags
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.CoroutineScope

class ApiKeyChecker(
    private val apiKey: State<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // ApiKeyFlags.needsKey is raised while the key is blank or the default, and cleared once a
        // key of the user's own is set.
        ApiKeyFlags.needsKey = apiKey.value.isBlank() || apiKey.value == ApiPreferences.getDefaultApiKey()
    }

}
