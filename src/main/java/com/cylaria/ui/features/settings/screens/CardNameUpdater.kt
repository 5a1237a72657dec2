/*
 * Saves a renamed version of the active character card through CharacterCardManager, running the
 * save on the IO dispatcher.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun updateCardName(
    activeCard: MutableState<CharacterCard?>,
    characterCardManager: CharacterCardManager,
    newValue: String
) {
    // With no active card nothing is saved. The card is read once here, and activeCard itself is
    // never reassigned by this code.
    activeCard.value?.let { currentCard ->
        withContext(Dispatchers.IO) {
            CardUpdate(characterCardManager, currentCard, newValue).run()
        }
    }
}

private class CardUpdate(
    private val characterCardManager: CharacterCardManager,
    private val card: CharacterCard,
    private val newValue: String
) {
    suspend fun run() {
        val updatedCard = card.copy(name = newValue)
        characterCardManager.save(updatedCard)
    }
}
