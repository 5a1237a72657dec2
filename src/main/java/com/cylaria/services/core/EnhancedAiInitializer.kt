/*
 * Builds an EnhancedAIService from the holder's context, then passes it to the holder's callback
 * on the main thread. Creation is not wrapped in withContext here, so it runs in the caller's
 * coroutine context unless create switches context itself.
 */
package com.cylaria.services.core

import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在后台线程创建新的 EnhancedAIService，完成后在主线程回调。
 */
class EnhancedAiInitializer(private val chatStateHolder: ChatStateHolder) {
    suspend operator fun invoke() {
        AppLog.d("ApiConfigDelegate", "startinbackthreadcreateEnhancedAIService")
        val svc = EnhancedAIService.create(chatStateHolder.context)
        AppLog.d("ApiConfigDelegate", "EnhancedAIServicecreatedone")
        // Only the callback delivery is moved to Main; the caller resumes after the callback
        // returns.
        withContext(Dispatchers.Main) {
            chatStateHolder.callback.invoke(svc)
        }
    }
}
