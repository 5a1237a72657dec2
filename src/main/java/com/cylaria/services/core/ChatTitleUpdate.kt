/*
 * Saves a chat's new title, then updates the matching in-memory chat with that title and a fresh
 * updatedAt.
 */
package com.cylaria.services.core

import java.time.LocalDateTime

internal class ChatTitleUpdate(private val chatCore: ChatCore, private val chatId: String, private val title: String) {
    suspend operator fun invoke() {
        // If this call throws, the in-memory list stays as it was.
        chatCore.chatRepository.updateChatTitle(chatId, title)
        chatCore.mutableChats.value = chatCore.mutableChats.value.map {
            if (it.id == chatId) it.copy(title = title, updatedAt = LocalDateTime.now()) else it
        }
    }
}
