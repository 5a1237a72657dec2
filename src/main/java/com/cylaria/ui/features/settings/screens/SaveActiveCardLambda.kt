/*
 * Suspend block that saves a copy of the given character card with img replaced by newValue,
 * leaving the card object that was passed in unchanged.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope

public class SaveActiveCardLambda(
    private val characterCardManager: CharacterCardManager,
    private val card: CharacterCard,
    private val newValue: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        characterCardManager.saveCharacterCard(card.copy(img = newValue))
    }
}
