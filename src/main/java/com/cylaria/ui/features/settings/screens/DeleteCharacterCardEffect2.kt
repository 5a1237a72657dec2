/*
 * Deletes the character card being edited and bumps a refresh counter, so anything reading that
 * state sees a change.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.PreferencesManager

suspend fun DeleteCharacterCardEffect2(
    editingCharacterCard: MutableState<CharacterCard?>,
    userPreferencesManager: PreferencesManager,
    refreshTrigger: MutableState<Int>,
) {
    // When no card is being edited, nothing is deleted and the counter stays unchanged.
    val card = editingCharacterCard.value ?: return
    userPreferencesManager.deleteCharacterCard(card.id, null)
    refreshTrigger.value = SettingsStrings.refreshCountOf(refreshTrigger) + 1
}
