/*
 * Saves newValue as the active card's advancedCustomPrompt through saveCardAction on the IO
 * dispatcher, and does nothing when no card is active. activeCard itself is not reassigned, so it
 * keeps the old card.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateCardAction(
    activeCard: MutableState<CharacterCard?>,
    characterCardManager: CharacterCardManager,
    newValue: String,
) {
    activeCard.value?.let { card ->
        withContext(Dispatchers.IO) {
            saveCardAction(characterCardManager, card, newValue)
        }
    }
}
