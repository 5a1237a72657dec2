/*
 * Keeps the character card list in step with the active card id. Each emitted id starts a
 * CharacterCardLoader sharing this scope and these states, and collectLatest cancels the running
 * loader when a newer id arrives.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CharacterCardsEffect(private val characterCardManager: CharacterCardManager, private val availableCharacterCards: MutableState<List<CharacterCard>>, private val characterCardsLoading: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends for as long as the id flow keeps emitting.
     */
    override suspend fun invoke(scope: CoroutineScope) { characterCardManager.activeCardIdFlow.collectLatest(CharacterCardLoader(scope, characterCardManager, availableCharacterCards, characterCardsLoading)) }
}
