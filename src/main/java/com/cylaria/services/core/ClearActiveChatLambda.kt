package com.cylaria.services.core


/**
 * Deletes a chat; if it was the current chat, a new one is opened after a successful delete.
 */
internal suspend fun ClearActiveChatLambda(chatId: String, delegate: ChatHistoryDelegate, onResult: ResultCallback<Boolean>) {
    // Only the current chat needs a replacement; a failed delete keeps it open and no new chat is
    // opened.
    if (chatId == delegate.mutableCurrentChatId.value) {
        val deleted = delegate.chatRepository.deleteChat(chatId)
        if (deleted) {
            delegate.openChat()
        }
        onResult(deleted)
    } else {
        val deleted = delegate.chatRepository.deleteChat(chatId)
        onResult(deleted)
    }
}
