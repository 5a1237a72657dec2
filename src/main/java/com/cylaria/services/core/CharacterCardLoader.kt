package com.cylaria.services.core

/**
 * Creates a new chat for a character card in a group and makes it the current chat.
 */
class CharacterCardLoader(
    private val delegate: ChatHistoryDelegate,
    private val groupName: String,
    private val characterCardName: String
) {
    suspend operator fun invoke() {
        val (first, second, third) = delegate.onListUpdated()

        delegate.startWhitelistSync(null, first, second, third)

        val chat = delegate.chatRepository.createNewChat(groupName, null, characterCardName, true)

        // Current id, message list and selection all switch to the new chat, with the selection
        // offsets starting at zero.
        delegate.mutableCurrentChatId.value = chat.id
        delegate.mutableMessages.value = chat.messages
        delegate.onSelectionChanged(chat.id, 0, 0, 0)
    }
}
