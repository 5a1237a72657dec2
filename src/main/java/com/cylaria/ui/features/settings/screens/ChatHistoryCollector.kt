/*
 * Copies every chat list emitted by the repository into two Compose states, the list itself and
 * its size, until collection ends or is cancelled.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.repository.ChatHistoryRepository

private suspend fun collectChatHistory(chatHistoryManager: ChatHistoryRepository, chatHistories: MutableState<List<ChatHistoryRepository.ChatHistoryInfo>>, totalChatCount: MutableState<Int>) {
    chatHistoryManager.chats.collect { chats ->
        chatHistories.value = chats
        totalChatCount.value = chats.size
    }
}
