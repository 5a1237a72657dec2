package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reads every stored card and the active one into the card editor's states: the list, the active
 * id and card, and each edit field from the active card (empty when there is none).
 */
suspend fun reloadCharacterCards(
    characterCardManager: CharacterCardManager,
    allCharacterCards: MutableState<in List<CharacterCard>>,
    activeCardId: MutableState<in String>,
    activeCard: MutableState<in CharacterCard?>,
    editName: MutableState<in String>,
    editDescription: MutableState<in String>,
    editCharacterSetting: MutableState<in String>,
    editOpeningStatement: MutableState<in String>,
    editOtherContent: MutableState<in String>,
    editAdvancedCustomPrompt: MutableState<in String>,
    editMarks: MutableState<in String>
) {
    characterCardManager.initializeIfNeeded()
    val cards = characterCardManager.getAllCharacterCards()
    val id = characterCardManager.activeCharacterCardIdFlow.first()
    val card = cards.firstOrNull { it.id == id }
    allCharacterCards.value = cards
    activeCardId.value = id
    activeCard.value = card
    editName.value = card?.name.orEmpty()
    editDescription.value = card?.description.orEmpty()
    editCharacterSetting.value = card?.characterSetting.orEmpty()
    editOpeningStatement.value = card?.openingStatement.orEmpty()
    editOtherContent.value = card?.otherContent.orEmpty()
    editAdvancedCustomPrompt.value = card?.advancedCustomPrompt.orEmpty()
    editMarks.value = card?.marks.orEmpty()
}

/** [reloadCharacterCards] under the names the default-card, save and edit actions call it by. */
val LoadCharacterCards = ::reloadCharacterCards
val loadActiveCardForEdit = ::reloadCharacterCards

/** Stores the card chat's messages for the active card without waiting for the write. */
fun CoroutineScope.saveChatMessages(
    activeCardId: MutableState<String>,
    chatMessages: androidx.compose.runtime.snapshots.SnapshotStateList<CharacterChatMessage>,
    chatHistoryManager: com.cylaria.data.preferences.ChatHistoryStore
) {
    launch { loadChatHistoryForCard(activeCardId, chatMessages, chatHistoryManager) }
}

/** The installed app entries the agent settings list. */
typealias InstalledAppInfo = com.cylaria.features.agent.apps.InstalledApp
