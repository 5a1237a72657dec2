/*
 * Turns a list of card ids into cards and publishes the result to a Compose state in a single
 * assignment.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager

suspend fun collectCharacterCards(
    activeCardIds: List<String>,
    characterCardManager: CharacterCardManager,
    availableCharacterCards: MutableState<List<CharacterCard>>,
) {
    val _cards = mutableListOf<CharacterCard>()
    activeCardIds.forEach { id ->
        val card = runCatching { characterCardManager.getCharacterCard(id) }.getOrNull()
        if (card != null) {
            _cards.add(card)
        }
    }

    availableCharacterCards.value = _cards
}
