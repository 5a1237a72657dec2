/*
 * Runs the enhanced AI service's initialization when invoked, catching any thrown error so it does
 * not reach the caller.
 */
package com.cylaria.api.chat

import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

class ServiceInitializer(
    private val enhancedAIService: EnhancedAIService,
) {
    /**
     * Suspends until initialize finishes or fails, and returns normally either way.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // initialize EnhancedAIService; failures are only logged
        runCatching {
            enhancedAIService.initialize()
        }.exceptionOrNull()?.let { e ->
            AppLog.e("EnhancedAIService", "MultiServiceManagerinitializefailed", e)
        }
    }
}
