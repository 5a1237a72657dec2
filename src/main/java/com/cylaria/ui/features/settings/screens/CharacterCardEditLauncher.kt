/*
 * Hands the card manager, the card list, the two active-card states and the seven edit-field
 * states unchanged to loadActiveCardForEdit, which runs in a coroutine on the given scope.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CharacterCardEditLauncher(
    scope: CoroutineScope,
    characterCardManager: CharacterCardManager,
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
    // launch does not wait, so despite the suspend modifier this returns before the load finishes,
    // and callers may still see the old state values.
    scope.launch {
        loadActiveCardForEdit(
            characterCardManager, allCharacterCards, activeCardId, activeCard,
            editName, editDescription, editCharacterSetting, editOpeningStatement,
            editOtherContent, editAdvancedCustomPrompt, editMarks
        )
    }
}
