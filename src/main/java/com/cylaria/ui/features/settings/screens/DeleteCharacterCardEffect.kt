/*
 * Deletes the card whose id the confirmation dialog holds, then closes the dialog, clears the
 * stored id and name, bumps the refresh counter and opens the chat-management prompt.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager

/** Exclui o character card marcado e limpa o estado do diálogo de confirmação. */
suspend fun DeleteCharacterCardEffect(
    characterCardManager: CharacterCardManager,
    deletingCharacterCardId: MutableState<String>,
    showDeleteCharacterCardConfirm: MutableState<Boolean>,
    deletingCharacterCardName: MutableState<String>,
    refreshTrigger: MutableState<Int>,
    showChatManagementPrompt: MutableState<Boolean>
) {
    // The deletion must come before the id is reset. Otherwise it would be called with an empty
    // string.
    characterCardManager.deleteCharacterCard(deletingCharacterCardId.value)
    showDeleteCharacterCardConfirm.value = false
    deletingCharacterCardId.value = ""
    deletingCharacterCardName.value = ""
    // Incrementing changes the value each time, so observers of refreshTrigger reload even after
    // repeated deletions.
    refreshTrigger.value = refreshTrigger.value + 1
    showChatManagementPrompt.value = true
}
