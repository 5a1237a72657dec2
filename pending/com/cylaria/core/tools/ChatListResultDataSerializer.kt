/*
 * Serializable chat list result with a total count, an optional current chat id and the chat
 * items.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class ChatListResultData(
    val totalCount: Int,
    val currentChatId: String?,
    val chats: List<ChatItem>
)
