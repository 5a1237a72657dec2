/*
 * Saves a copy of the card with only advancedCustomPrompt replaced by newValue. The passed card
 * instance is left unchanged.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager

internal suspend fun saveCardAction(
    characterCardManager: CharacterCardManager,
    card: CharacterCard,
    newValue: String,
) {
    val updatedCard = card.copy(advancedCustomPrompt = newValue)
    characterCardManager.saveCard(updatedCard)
}
