/*
 * Sets the selected target name to null when no character card in the list has exactly that name;
 * a null selection or a matching name leaves the state unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard

class ClearMissingTargetCoroutine(
    private val characterCards: List<CharacterCard>,
    private val selectedTargetName: MutableState<String?>
) {
    suspend operator fun invoke() {
        val targetName = selectedTargetName.value
        if (targetName != null && characterCards.none { it.name == targetName }) {
            selectedTargetName.value = null
        }
    }
}
