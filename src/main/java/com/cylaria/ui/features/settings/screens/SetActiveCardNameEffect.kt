/*
 * Renames the active character card by saving a copy with the new name on the IO dispatcher; with
 * no active card nothing happens.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SetActiveCardNameEffect(
    activeCard: MutableState<CharacterCard?>,
    characterCardManager: CharacterCardManager,
    newValue: String
) {
    activeCard.value?.let { card ->
        withContext(Dispatchers.IO) {
            // Only the saved copy has the new name; activeCard itself is not reassigned here.
            val updatedCard = card.copy(name = newValue)
            characterCardManager.saveCard(updatedCard)
        }
    }
}
