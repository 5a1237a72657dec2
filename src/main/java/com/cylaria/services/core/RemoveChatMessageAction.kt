/*
 * Deletes a message by chat id and timestamp from the repository, then drops it from the in-memory
 * list if that chat is the current one, all under the history mutex.
 */
package com.cylaria.services.core

import kotlinx.coroutines.sync.withLock

class RemoveChatMessageAction(
    private val chatHistory: ChatHistoryDelegate,
    private val chatId: String,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        chatHistory.mutex.withLock {
            chatHistory.chatRepository.deleteMessage(chatId, timestamp)
            if (chatHistory.currentChatId.value == chatId) {
                val current = chatHistory.messages.value
                // Every message with that timestamp is dropped, not only the first match.
                val filtered = current.filterNot { it.timestamp == timestamp }
                // Skips the write when no message matched, so the list keeps its old value.
                if (filtered.size != current.size) {
                    chatHistory.messages.value = filtered
                }
            }
        }
    }
}
