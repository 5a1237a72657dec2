package com.cylaria.ui.features.chat.viewmodel

/**
 * Collects the chat history delegate's shared flow until cancelled.
 */
private suspend fun ChatViewModel.collectHistoryFlow() {
    // Each emitted chat ID is handed to ChatEventCollector while this suspends.
    chatHistoryDelegate.currentChatId.collect(ChatEventCollector(this, 1))
}
