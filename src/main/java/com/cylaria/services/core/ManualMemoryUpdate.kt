/*
 * Manually triggers a memory update on the enhanced AI service from the current chat history, and
 * reports the outcome through the state holder. It stops early with a warning when there is no AI
 * service or when the history is empty. Otherwise it sends the history as role/content pairs,
 * along with the last message's content, to updateMemory on the IO dispatcher. Success is also
 * reported through setWarning rather than setError.
 */
package com.cylaria.services.core

import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Affects dependencies: reads aiServiceManager.serviceState.enhancedAiService,
 * historyDelegate.currentMessages.value; calls the AI service memory update,
 * stateHolder.setWarning, stateHolder.setError.
 */
class ManualMemoryUpdate(
    private val chatMessages: ChatMessagesCompanion
) {
    suspend fun invoke() {
        val aiService = chatMessages.aiServiceManager.serviceState.enhancedAiService
        if (aiService == null) {
            val context = chatMessages.context
            chatMessages.stateHolder.setWarning(context.getString(R.string.chat_ai_service_unavailable_memory))
            return
        }
        if (chatMessages.historyDelegate.currentMessages.value.isEmpty()) {
            val context = chatMessages.context
            chatMessages.stateHolder.setWarning(context.getString(R.string.chat_history_empty_no_update))
            return
        }
        try {
            // The history is read from currentMessages.value again here, so it reflects the list
            // at this moment rather than at the emptiness check.
            val history = chatMessages.historyDelegate.currentMessages.value
            val conversationMessages = mutableListOf<Pair<String, String>>()
            for (next in history) {
                conversationMessages.add(Pair(next.role, next.content))
            }
            // The last message's content is read once more, and an empty string is used if the
            // list has become empty.
            val content = chatMessages.historyDelegate.currentMessages.value.lastOrNull()?.content ?: ""
            AppLog.debug("EnhancedAIService", "manualtriggerupdate...")
            // The update runs on Dispatchers.IO and suspends until it finishes, so the success
            // warning follows completion.
            withContext(Dispatchers.IO) {
                aiService.updateMemory(conversationMessages, content)
            }
            val context = chatMessages.context
            chatMessages.stateHolder.setWarning(context.getString(R.string.chat_memory_manually_updated))
        } catch (e: Exception) {
            // Every Exception thrown by the update lands here. A null exception message is shown
            // as an empty string in the error text.
            AppLog.errorWithThrowable("MessageCoordinationDelegate", "manualupdatefailed", e)
            val context = chatMessages.context
            chatMessages.stateHolder.setError(context.getString(R.string.chat_manual_update_memory_failed, e.message ?: ""))
        }
    }
}
