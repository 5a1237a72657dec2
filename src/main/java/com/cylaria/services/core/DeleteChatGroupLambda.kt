package com.cylaria.services.core

/**
 * Deletes a chat group, optionally together with its chats.
 */
internal suspend fun DeleteChatGroupLambda(
    delegate: ChatHistoryDelegate,
    groupName: String,
    deleteChats: Boolean,
    characterCardName: String?
) {
    // All three arguments, including a null characterCardName, are passed through unchanged.
    delegate.chatRepository.deleteGroup(groupName, deleteChats = deleteChats, characterCardName = characterCardName)
}
