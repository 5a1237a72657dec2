/*
 * Snapshots the chat settings into the saved config for the current chat mode, then builds the AI
 * service on the IO dispatcher, hands it to the state callback and marks the chat started.
 */
package com.cylaria.services.core

import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the API configuration, then creates the AI service on the IO dispatcher
 * and hands it to the callback.
 */
class ApiKeySaver(private val state: ChatStateHolder) {
    suspend operator fun invoke() {
        try {
            // Captured as locals first, so the config copy uses values read at call time.
            val chatMode = state.chatMode.value
            val title = state.title.value
            val apiKey = state.apiKey.value
            val query = state.query.value
            val provider = state.provider.value
            state.modelPreferences.saveConfig(chatMode) { config ->
                config.copy(
                    title = title,
                    apiKey = apiKey,
                    query = query,
                    provider = provider
                )
            }
            AppLog.debug("ApiConfigDelegate", "APIconfigurationalreadysavetoModelConfigManager")

            val eventService = withContext(Dispatchers.IO) {
                EnhancedAIService.getInstance(state.context)
            }
            state.callback(eventService)
            // Set last, so any exception from saving, service creation or the callback leaves
            // isStarted unchanged; the exception is only logged.
            state.isStarted.value = true
        } catch (e: Exception) {
            BrainHelpers.logError("saveAPIkeyfailed: ", e.message, "ApiConfigDelegate", e)
        }
    }
}
