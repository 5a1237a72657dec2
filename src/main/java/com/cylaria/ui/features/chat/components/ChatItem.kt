package com.cylaria.ui.features.chat.components

/** An entry of the chat list: a chat ([ChatHistoryItem]) or a header above a group or a character's chats. */
interface ChatItem

/** A header of the chat list, above the chats of one group. */
interface ChatHeader : ChatItem

/** The chat list's names for its rows: a character section header, a group card and a chat row. */
typealias HeaderItem = CharacterHeader
typealias CardItem = Header
typealias SwipeItem = ChatHistoryItem
