package com.cylaria.services.core

/** The input and output token counts of the chats, as their history rows hold them. */
class ChatWindowSizes(private val history: ChatHistoryDelegate) {
    fun sizeFor(chatId: String): Pair<Int, Int> {
        val chat = history.chatHistory.value.firstOrNull { it.id == chatId } ?: return 0 to 0
        return chat.inputTokens to chat.outputTokens
    }
}
