/*
 * Fills the card editor's shared Compose state for the card id in activeCardId: activeCard, the
 * seven edit fields and the chat message list. With a non-blank id, load reads the card and its
 * history on the IO dispatcher, then writes all state on the Main dispatcher. A blank id resets
 * everything directly on the caller's dispatcher and leaves a single prompt message.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ChatHistoryStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardEditorLoader(
    private val characterCardManager: CharacterCardManager,
    private val chatHistoryManager: ChatHistoryStore,
    private val context: Context,
    private val activeCardId: MutableState<String>,
    private val chatMessages: SnapshotStateList<ChatMessageRow>,
    private val activeCard: MutableState<CharacterCard?>,
    private val editName: MutableState<String>,
    private val editDescription: MutableState<String>,
    private val editCharacterSetting: MutableState<String>,
    private val editOpeningStatement: MutableState<String>,
    private val editOtherContent: MutableState<String>,
    private val editAdvancedCustomPrompt: MutableState<String>,
    private val editMarks: MutableState<String>
) {
    /**
     * Call again whenever activeCardId changes; each call replaces the message list rather than
     * appending to it, because chatMessages is cleared before it is refilled.
     */
    suspend fun load() {
        // isBlank treats a whitespace-only id like no selection, so it takes this reset path
        // instead of a lookup.
        if (activeCardId.value.isBlank()) {
            activeCard.value = null
            editName.value = ""
            editDescription.value = ""
            editCharacterSetting.value = ""
            editOpeningStatement.value = ""
            editOtherContent.value = ""
            editAdvancedCustomPrompt.value = ""
            editMarks.value = ""
            chatMessages.clear()
            val welcomeText = context.getString(R.string.please_select_or_create_card)
            chatMessages.add(ChatMessageRow("assistant", welcomeText))
        } else {
            // Both lookups run in one IO block and come back as a Pair, destructured into card and
            // history.
            val (card, history) = withContext(Dispatchers.IO) {
                val c = characterCardManager.getCardById(activeCardId.value)
                val h = chatHistoryManager.loadHistory(activeCardId.value)
                c to h
            }
            // No state is written until both reads have finished, so the fields and the messages
            // are updated together.
            withContext(Dispatchers.Main) {
                activeCard.value = card
                if (card != null) {
                    editName.value = card.name
                    editDescription.value = card.description
                    editCharacterSetting.value = card.characterSetting
                    editOpeningStatement.value = card.openingStatement
                    editOtherContent.value = card.otherContent
                    editAdvancedCustomPrompt.value = card.advancedCustomPrompt
                    editMarks.value = card.marks
                } else {
                    editName.value = ""
                    editDescription.value = ""
                    editCharacterSetting.value = ""
                    editOpeningStatement.value = ""
                    editOtherContent.value = ""
                    editAdvancedCustomPrompt.value = ""
                    editMarks.value = ""
                }
                chatMessages.clear()
                if (history.isNotEmpty()) {
                    // Stored rows keep their timestamp through the three-argument ChatMessageRow
                    // constructor, while the welcome rows use the two-argument form.
                    history.forEach { chatMessages.add(ChatMessageRow(it.timestamp, it.role, it.content)) }
                } else {
                    // A null card uses the new_character string as the name. For example, a card
                    // named X with no history gets the persona_generation_welcome text formatted
                    // with X.
                    val charName = card?.name ?: context.getString(R.string.new_character)
                    val welcomeText = context.getString(R.string.persona_generation_welcome, charName)
                    chatMessages.add(ChatMessageRow("assistant", welcomeText))
                }
            }
        }
    }
}
