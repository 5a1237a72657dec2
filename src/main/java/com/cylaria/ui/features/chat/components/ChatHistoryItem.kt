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

    /** The chat this row stands for (the reorderable row's name for [history]). */
    val item: ChatHistory get() = history
}

/** The chat it was branched from, read by the reorderable row under this name. */
val ChatHistory.parentId: String? get() = parentChatId

/** The character card's name of a character chat; null for a plain chat. */
val ChatHistory.displayName: String? get() = characterCardName

/** A locked chat is marked in the reorderable row. */
val ChatHistory.isPinned: Boolean get() = locked

/** The chat of a list row, under the name the chat list reads it by. */
val ChatHistoryItem.chat: ChatHistory get() = history

/** A chat's key in the list: its id, compared with the current chat's to mark the row selected. */
val ChatHistory.key: String get() = id
