/*
 * Starts config initialization in the background, then polls the view model's `aiApi` until an
 * `EnhancedAIService` instance appears or the retries run out. If no instance shows up, a
 * network-hint message goes to `chatErrorState`. Any other exception sets a failure message
 * instead, and cancellation is rethrown.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts the AI service initialization, waits for the instance and updates the error state.
 */
suspend fun ChatViewModel.createAiService() {
    try {
        AppLog.debug("ChatViewModel", "createdefaultEnhancedAIServiceinstance")
        // `launch` returns at once, so `initConfig` runs on the IO dispatcher alongside the
        // polling below rather than before it.
        chatStateHolder.coroutineScope.launch(Dispatchers.IO) {
            chatStateHolder.initConfig()
        }
        var enhancedAIService: EnhancedAIService? = aiApi
        var retryCount = 0
        // Poll for the instance up to three more times, 500 ms apart
        while (enhancedAIService == null && retryCount < 3) {
            delay(500)
            enhancedAIService = aiApi
            retryCount++
        }
        // Reaching here with null means about 1.5 s of waiting (3 × 500 ms) produced no instance.
        if (enhancedAIService == null) {
            AppLog.error("ChatViewModel", "nonecreateEnhancedAIServiceinstance")
            val errorMessage = context.getString(R.string.chat_ai_service_init_network_hint)
            chatErrorState.setError(errorMessage)
        } else {
            AppLog.debug("ChatViewModel", "successcreateEnhancedAIServiceinstance")
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as a service
        // error.
        throw e
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ChatViewModel", "createEnhancedAIServiceinstancewhenoutwrong", e)
        // A null exception message is replaced by an empty string in the formatted text.
        val errorMessage = context.getString(R.string.chat_ai_service_init_failed, e.message ?: "")
        chatErrorState.setError(errorMessage)
    }
}
