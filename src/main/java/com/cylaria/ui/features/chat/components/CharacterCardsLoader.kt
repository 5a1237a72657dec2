package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.flow.collectLatest

suspend fun loadCharacterCards(
    characterCardManager: CharacterCardManager,
    availableCharacterCards: MutableState<List<CharacterCard>>,
) {
    // collectLatest cancels the previous block whenever new ids arrive, and the call suspends for
    // as long as the flow is collected.
    characterCardManager.activeCardIdFlow.collectLatest { activeCardIds ->
        collectCharacterCards(activeCardIds, characterCardManager, availableCharacterCards)
    }
}
