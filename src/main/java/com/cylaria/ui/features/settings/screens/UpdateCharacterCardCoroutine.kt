/*
 * Saves one edited character card through the manager; any exception propagates to the coroutine
 * that launched it.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager

class UpdateCharacterCardCoroutine(
    private val manager: CharacterCardManager,
    private val updatedCard: CharacterCard
) {
    suspend operator fun invoke() {
        manager.saveCharacterCard(updatedCard)
    }
}
