/*
 * Clears a chat's workspace and workspace environment in the repository and in memory, and wraps
 * that as a suspend block for a launch.
 */
package com.cylaria.services.core

import java.time.LocalDateTime

private suspend inline fun ChatCore.ChatReadUpdater(chatId: String) {
    chatRepository.updateChatWorkspace(chatId, null, null)
    // The repository write runs first, so if it throws, the in-memory list is left as it was.
    mutableChats.value = mutableChats.value.map { 
        if (it.id == chatId) it.copy(updatedAt = LocalDateTime.now(), workspace = null, workspaceEnv = null) else it 
    }
}

/** [ChatReadUpdater] on [delegate] as the block that a launch runs; [continuation] is unused. */
class ChatReadUpdater(
    private val delegate: ChatHistoryDelegate,
    private val chatId: String,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = delegate.ChatReadUpdater(chatId)
}
