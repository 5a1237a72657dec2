package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The card selection of [CardSettingsCallback]: makes the card just stored in cardState the active
 * one and, once that is saved, publishes its id in selectedCardState. The other states keep their
 * values.
 */
internal fun refreshCardState(
    cardState: MutableState<Any?>, scope: CoroutineScope, selectedCardState: MutableState<Any?>,
    characterCardManager: CharacterCardManager, preferencesManager: PreferencesManager, paramState: MutableState<Any?>,
    cardRepository: MutableState<Any?>, modelState: MutableState<Any?>, callback: MutableState<Any?>, stateValue: MutableState<Any?>
) {
    val card = cardState.value as CharacterCard
    scope.launch {
        characterCardManager.setActiveCharacterCard(card.id)
        selectedCardState.value = card.id
    }
}
