/*
 * Re-applies the card being edited as the active character card, then increments a counter so
 * anything reading it recomposes.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.PreferencesManager

internal suspend fun EditingCardRefreshEffect(
    editingCharacterCard: MutableState<CharacterCard?>,
    userPreferencesManager: PreferencesManager,
    refreshTrigger: MutableState<Int>
) {
    // With no card being edited, nothing is saved and the trigger is unchanged.
    editingCharacterCard.value?.let { editingCard ->
        userPreferencesManager.setActiveCharacterCard(editingCard.id, null)
        refreshTrigger.value += 1
    }
}
