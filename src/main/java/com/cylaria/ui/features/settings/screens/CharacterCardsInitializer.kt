/*
 * Replaces allCharacterCards with the manager's full card list inside a coroutine on the given
 * scope; the function returns at once, so readers see the earlier list until the load completes.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CharacterCardsInitializer(
    scope: CoroutineScope,
    characterCardManager: CharacterCardManager,
    allCharacterCards: MutableState<List<CharacterCard>>
) {
    scope.launch {
        allCharacterCards.value = characterCardManager.getAllCharacterCards()
    }
}
