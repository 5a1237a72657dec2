/*
 * Saves a character card from the add or edit dialog. An existing card is updated in place, while
 * a new card is created and its returned id is used. Either way the card is then applied in
 * preferences. After that the dialog state is reset, a success message is shown, and the refresh
 * counter goes up by one. The chat-management prompt is raised only when the name changed.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope

class SaveCharacterCardAction(
    private val isExistingCard: Boolean,
    private val characterCardManager: CharacterCardManager,
    private val card: CharacterCard,
    private val userPreferencesManager: PreferencesManager,
    private val nameChanged: Boolean,
    private val showAddCharacterCardDialog: MutableState<Boolean>,
    private val showEditCharacterCardDialog: MutableState<Boolean>,
    private val editingCharacterCard: MutableState<CharacterCard?>,
    private val editingOriginalName: MutableState<String?>,
    private val showSaveSuccessMessage: MutableState<Boolean>,
    private val refreshTrigger: MutableState<Int>,
    private val showChatManagementPrompt: MutableState<Boolean>
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (this.isExistingCard) {
            this.characterCardManager.updateCharacterCard(this.card)
            // ifEmpty turns an empty linkedId into null; any other string, including one made only
            // of spaces, is passed on as it is.
            this.userPreferencesManager.applyCharacterCard(this.card.id, this.card.linkedId.ifEmpty { null })
        } else {
            val id = this.characterCardManager.createCharacterCard(this.card)
            this.userPreferencesManager.applyCharacterCard(id, this.card.linkedId.ifEmpty { null })
        }
        // These resets run only after the save and apply calls return; if either throws, the
        // dialogs stay open.
        this.showAddCharacterCardDialog.value = false
        this.showEditCharacterCardDialog.value = false
        this.editingCharacterCard.value = null
        this.editingOriginalName.value = null
        this.showSaveSuccessMessage.value = true
        // The counter goes up by one, for example from 4 to 5, so anything reading it sees a new
        // value after each save.
        val trigger = SettingsStrings.readRefreshTrigger(this.refreshTrigger)
        SettingsStrings.writeRefreshTrigger(this.refreshTrigger, trigger + 1)
        // The prompt is only ever set to true here; clearing it is left to other code.
        if (this.nameChanged) {
            SettingsStrings.setShowChatManagementPrompt(this.showChatManagementPrompt, true)
        }
    }
}
