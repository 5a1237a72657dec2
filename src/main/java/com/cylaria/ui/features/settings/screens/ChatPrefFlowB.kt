/*
 * Saves the active character card through the manager on the IO dispatcher, then starts a reload
 * of the cards and edit fields in the caller's scope. The save is awaited, so the reload begins
 * only after saveCard returns; the reload is not awaited, so this function can return while it is
 * still running.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ChatPrefFlowB(
    characterCardManager: CharacterCardManager,
    scope: CoroutineScope,
    allCharacterCards: MutableState<List<CharacterCard>>,
    activeCardId: MutableState<String?>,
    activeCard: MutableState<CharacterCard?>,
    editName: MutableState<String>,
    editDescription: MutableState<String>,
    editCharacterSetting: MutableState<String>,
    editOpeningStatement: MutableState<String>,
    editOtherContent: MutableState<String>,
    editAdvancedCustomPrompt: MutableState<String>,
    editMarks: MutableState<String>
) {
    // With no active card, nothing is saved and no reload is started.
    val card = activeCard.value ?: return
    // Only the card's id reaches saveCard; if it throws, the exception propagates and the launch
    // below never runs.
    withContext(Dispatchers.IO) {
        characterCardManager.saveCard(card.id)
    }
    scope.launch {
        reloadCharacterCards(
            characterCardManager = characterCardManager,
            allCharacterCards = allCharacterCards,
            activeCardId = activeCardId,
            activeCard = activeCard,
            editName = editName,
            editDescription = editDescription,
            editCharacterSetting = editCharacterSetting,
            editOpeningStatement = editOpeningStatement,
            editOtherContent = editOtherContent,
            editAdvancedCustomPrompt = editAdvancedCustomPrompt,
            editMarks = editMarks
        )
    }
}
