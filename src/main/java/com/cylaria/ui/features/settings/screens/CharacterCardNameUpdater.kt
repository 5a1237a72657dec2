/*
 * Renames the active card by saving a renamed copy through the card manager on the IO dispatcher.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateCharacterCardName(
    activeCard: MutableState<CharacterCard?>,
    characterCardManager: CharacterCardManager,
    newValue: String,
) {
    // A null card makes this a no-op; activeCard is not reassigned.
    activeCard.value?.let { card ->
        withContext(Dispatchers.IO) {
            characterCardManager.save(card.copy(name = newValue))
        }
    }
}
