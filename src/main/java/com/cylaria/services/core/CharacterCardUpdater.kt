/*
 * Saves a chat's character card, then mirrors it in the in-memory chat list and refreshes that
 * chat's updatedAt.
 */
package com.cylaria.services.core

import java.time.LocalDateTime

private suspend inline fun ChatCore.CharacterCardUpdater(chatId: String, characterCardName: String?) {
    chatRepository.updateChatCharacterCard(chatId, characterCardName)
    // Other chats pass through unchanged, so an unknown id changes nothing in memory.
    mutableChats.value = mutableChats.value.map {
        if (it.id == chatId) {
            it.copy(
                updatedAt = LocalDateTime.now(),
                characterCardName = characterCardName
            )
        } else {
            it
        }
    }
}
