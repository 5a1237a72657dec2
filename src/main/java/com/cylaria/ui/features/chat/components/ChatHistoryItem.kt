package com.cylaria.ui.features.chat.components

import com.cylaria.data.model.ChatHistory

/**
 * 列表中的对话历史项
 */
data class ChatHistoryItem(@JvmField val history: ChatHistory) : ChatMarker {
    /**
     * Prints Item(...) rather than the data-class default ChatHistoryItem(...).
     */
    override fun toString(): String = "Item(history=$history)"
}
