package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.data.model.ChatMessage2

/**
 * Loads the message history of a chat.
 *
 * @param chatId chat ID
 * @return the chat's messages
 */
private suspend fun ChatViewModel.loadHistoryForChat(chatId: String): List<ChatMessage2> {
    // The open chat skips a storage read; any other ID, even unknown, goes to the repository.
    return if (chatId == chatHistoryDelegate.mutableCurrentChatId.value) {
        // Current chat: return the in-memory list
        chatHistoryDelegate.mutableMessages.value
    } else {
        // Other chat: load from storage
        chatHistoryDelegate.messageRepository.loadMessages(chatId)
    }
}
