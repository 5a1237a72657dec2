package com.cylaria.ui.features.chat.viewmodel

/** Which chats the history drawer lists. */
enum class HistoryDisplayMode {
    /** Only the chats of the active character card. */
    CURRENT_CHARACTER_ONLY,
    /** The chats grouped by character card. */
    BY_CHARACTER_CARD,
    /** Every chat. */
    ALL
}

/** Another name of [HistoryDisplayMode]. */
typealias ChatHistoryDisplayMode = HistoryDisplayMode
