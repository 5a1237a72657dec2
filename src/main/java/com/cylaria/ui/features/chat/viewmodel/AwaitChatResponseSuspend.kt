package com.cylaria.ui.features.chat.viewmodel

import kotlinx.coroutines.delay

/**
 * Opens a new chat and waits for its ID before applying it.
 */
private suspend fun ChatViewModel.awaitChatResponse() {
    chatHistoryDelegate.openChat(chatId = null)

    // Wait up to 10 x 100 ms for the new chat ID to be published
    var attempts = 0
    // Gives up after about one second; if no ID appears, nothing is applied.
    while (currentChatId.value == null && attempts < 10) {
        delay(100)
        attempts++
    }
    currentChatId.value?.let { applyCurrentChatId(it) }
}
