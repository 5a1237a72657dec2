package com.cylaria.services.core

import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Obtains the EnhancedAIService instance and hands it to the owner's callback on the main thread
 */
class ConfigInitCoroutine(
    private val owner: ChatStateHolder
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AppLog.i("ApiConfigDelegate", "usingdefaultconfigurationinitializeservice")
        val enhancedAiService = EnhancedAIService.getInstance(owner.context)
        // The callback always runs on the main thread, whatever dispatcher invoke was called from.
        withContext(Dispatchers.Main) {
            owner.callback.invoke(enhancedAiService)
        }
    }
}
