package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.State
import app.support.ApiKeyFlags
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.CoroutineScope

class ApiKeyChecker(
    private val apiKey: State<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Blank or default keys leave ApiKeyFlags.needsKey unchanged. It is only ever set to true
        // here.
        if (!apiKey.value.isBlank()) {
            if (apiKey.value != ApiPreferences.getDefaultApiKey()) {
                ApiKeyFlags.needsKey = true
            }
        }
    }

}
