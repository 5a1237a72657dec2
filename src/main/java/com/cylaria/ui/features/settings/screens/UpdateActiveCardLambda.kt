/*
 * Renames the active character card by saving a copy with the new name through the card manager on
 * the IO dispatcher.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateActiveCardLambda(
    private val activeCard: MutableState<CharacterCard?>,
    private val characterCardManager: CharacterCardManager,
    private val newValue: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing is saved when no card is active, and the activeCard state itself keeps the old
        // name.
        activeCard.value?.let { card ->
            withContext(Dispatchers.IO) {
                characterCardManager.saveCard(card.copy(name = newValue))
            }
        }
    }
}
