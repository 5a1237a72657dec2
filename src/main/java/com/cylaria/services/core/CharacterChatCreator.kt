/*
 * Creates a new chat for a character card, optionally greets the user with the card's greeting,
 * and can select the chat. It first refreshes the chat list, then starts the whitelist sync with
 * the three values that refresh returns. The current chat id is read before the chat is created,
 * and it is passed as the second grouping argument only when inheritGroupFromCurrent is set.
 */
package com.cylaria.services.core

import com.cylaria.data.model.ChatMessage2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Affects dependencies: calls chatCore.onListUpdated(), chatCore.startWhitelistSync(),
 * reads preferences.activeCharacterCardFlow, preferences.getCharacterCardById(),
 * calls chatRepository.createNewChat, chatRepository.addMessage, chatRepository.setActiveChatId,
 * reads chatCore.mutableChats, chatCore.mutableCurrentChatId, calls chatCore.onSelectionChanged.
 */
class CharacterChatCreator(
    private val chatCore: ChatCore,
    private val inheritGroupFromCurrent: Boolean,
    private val characterCardId: String?,
    private val characterCardName: String?,
    private val group: String?,
    private val setAsCurrentChat: Boolean
) {
    suspend operator fun invoke() {
        val url = chatCore.onListUpdated()
        chatCore.startWhitelistSync(null, url.first, url.second, url.third)
        val currentId = chatCore.mutableCurrentChatId.value
        val effectiveGroup = if (inheritGroupFromCurrent) currentId else null
        val activeCard = chatCore.preferences.activeCharacterCardFlow.first()
        // A non-blank characterCardId is looked up. The active card is used when the id is null or
        // blank, or when the lookup yields null.
        val card = characterCardId?.takeIf { !it.isBlank() }
            ?.let { chatCore.preferences.getCharacterCardById(it) } ?: activeCard
        val name = characterCardName ?: card.name
        val chat = chatCore.chatRepository.createNewChat(group, effectiveGroup, name, setAsCurrentChat)

        // The greeting is added only when no explicit name was given. An explicit name gives a
        // chat with no messages.
        if (characterCardName == null && !card.greeting.isBlank()) {
            val greetingMessage = ChatMessage2(
                role = "ai",
                content = card.greeting,
                timestamp = System.currentTimeMillis(),
                name = card.name,
                id = "",
                uniqueId = ""
            )
            chatCore.chatRepository.addMessage(chat.id, greetingMessage, null)
        }

        // Wait briefly until the new chat shows up in the chat list
        withTimeoutOrNull(500L) {
            chatCore.mutableChats.first { it.any { c -> c.id == chat.id } }
        }

        // Selection happens only after the wait, so onSelectionChanged usually finds the chat
        // already in the list.
        if (setAsCurrentChat) {
            chatCore.chatRepository.setActiveChatId(chat.id)
            chatCore.onSelectionChanged(chat.id, 0, 0, 0)
        }
    }
}
