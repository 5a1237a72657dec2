/*
 * Fetches or creates the CHAT service from multiServiceManager and hands it, with the chat
 * messages and new content, to BackgroundMemoryUpdater; both steps share one try, so run never
 * throws an Exception to its caller.
 */
package com.cylaria.api.chat

import com.cylaria.api.chat.library.BackgroundMemoryUpdater
import com.cylaria.data.model.FunctionType
import com.cylaria.util.AppLog

/** Runs a background memory update with the chat service; failures are only logged. */
class UserNeedMemoryUpdate(
    private val enhanced: EnhancedAIService,
    private val chatContext: ChatContext,
    private val content: String,
) {
    suspend fun run() {
            try {
                // The service lookup is inside the try too, so failing to get a service is logged
                // the same way as a failed schedule.
                val service = enhanced.multiServiceManager.getOrCreateService(FunctionType.CHAT)
                BackgroundMemoryUpdater.scheduleUpdate(enhanced.context, chatContext.messages, content, service)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("EnhancedAIService", "Background memory update failed in waitForUserNeed", e)
            }
        }
}
