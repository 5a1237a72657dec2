/*
 * Keeps a chat count state in step with the repository by writing the current list size on every
 * emission.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.CoroutineScope

class ChatCountCollectorRoutine(
    private val chatHistoryManager: ChatHistoryRepository,
    private val totalChatCount: MutableState<Int>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The collect call stays suspended while the source keeps emitting, so the state updates
        // until this coroutine is cancelled.
        chatHistoryManager.chats.collect { chats ->
            totalChatCount.value = chats.size
        }
    }
}
