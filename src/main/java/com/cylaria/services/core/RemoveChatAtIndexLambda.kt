/*
 * Deletes one message from the repository by chat id and timestamp, then publishes the shortened
 * list, all under the delegate's mutex.
 */
package com.cylaria.services.core

import kotlinx.coroutines.sync.withLock

/**
 * Deletes the message at the given index from the current chat.
 */
internal suspend fun RemoveChatAtIndexLambda(delegate: ChatHistoryDelegate, index: Int) {
    delegate.mutex.withLock {
        // With no current chat the lock is released and nothing changes.
        val currentChatId = delegate.mutableCurrentChatId.value ?: return@withLock

        val currentMessages = delegate.mutableMessages.value.toMutableList()
        // An index of -1 or size does nothing.
        if (index in 0..<currentMessages.size) {
            val messageToDelete = currentMessages[index]
            delegate.chatRepository.deleteMessage(currentChatId, messageToDelete.timestamp)
            currentMessages.removeAt(index)
            delegate.mutableMessages.value = currentMessages
        }
    }
}
