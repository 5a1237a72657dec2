/*
 * Sets the locked flag of one chat history entry by passing the chat's id and the new value to the
 * repository. It suspends until that call returns.
 */
package com.cylaria.ui.features.chat.components

import com.cylaria.data.model.ChatHistory
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.CoroutineScope

class MaintainAction(
    private val chatHistoryManager: ChatHistoryRepository,
    private val targetChat: ChatHistory,
    private val newLocked: Boolean,
) {
    suspend fun invoke(scope: CoroutineScope) {
        chatHistoryManager.updateChatLockedState(targetChat.id, newLocked)
    }
}
