package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The save of the active character card as a launch block (the chat workspace's
 * `WorkspaceSaveLambda` branch 1): the active card is saved under the name in [nameState] (a blank
 * name keeps the card's own), then the card list and edit states are reloaded in
 * [LoadCharacterCards]' order, the name state among them.
 */
@Suppress("UNCHECKED_CAST")
class ActiveCardSaveScope(
    private val nameState: MutableState<*>,
    private val cardManager: CharacterCardManager,
    private val scope: CoroutineScope,
    private val allCharacterCards: MutableState<*>,
    private val activeCardId: MutableState<*>,
    private val activeCard: MutableState<*>,
    private val editDescription: MutableState<*>,
    private val editCharacterSetting: MutableState<*>,
    private val editOpeningStatement: MutableState<*>,
    private val editOtherContent: MutableState<*>,
    private val editAdvancedCustomPrompt: MutableState<*>,
    private val editMarks: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val card = cardManager.activeCharacterCardFlow.first()
        val name = (nameState.value as? String)?.trim().orEmpty()
        if (name.isNotEmpty()) cardManager.saveCharacterCard(card.copy(name = name))
        scope.launch {
            LoadCharacterCards(
                cardManager, allCharacterCards as MutableState<Any?>, activeCardId as MutableState<Any?>,
                activeCard as MutableState<Any?>, nameState as MutableState<Any?>, editDescription as MutableState<Any?>,
                editCharacterSetting as MutableState<Any?>, editOpeningStatement as MutableState<Any?>,
                editOtherContent as MutableState<Any?>, editAdvancedCustomPrompt as MutableState<Any?>,
                editMarks as MutableState<Any?>,
            )
        }
    }
}
