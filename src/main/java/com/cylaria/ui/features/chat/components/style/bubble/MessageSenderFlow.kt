/*
 * Chooses which PreferencesManager sender flow a message follows. It uses the flow for the
 * matching character card's name, or the default flow when no card is found.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class MessageSenderFlow(
    private val characterCardManager: CharacterCardManager,
    private val message: ChatMessage2,
    private val preferencesManager: PreferencesManager
) {
    suspend operator fun invoke(scope: CoroutineScope): Flow<String> {
        // The card is looked up by message.id, and a null result falls back to defaultSenderFlow
        // rather than failing.
        val card = characterCardManager.findCard(message.id)
        return if (card != null) {
            preferencesManager.senderFlowFor(card.name)
        } else {
            preferencesManager.defaultSenderFlow
        }
    }
}
