/*
 * Resets the active card's chat to a single welcome message. It first removes the card's stored
 * history on the IO dispatcher. It then replaces the in-memory list with one assistant message
 * naming the card and saves that list. The removal is awaited before the list is cleared, so the
 * later save writes only the welcome.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.cylaria.R
import com.cylaria.data.preferences.ChatHistoryStore
import com.cylaria.data.preferences.RemoveCharacterCardSuspend
import app.core2.ZipUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Limpa o histórico do card ativo e recomeça o chat com a mensagem de boas-vindas. */
suspend fun ChatWelcomeEffect(
    chatMessages: SnapshotStateList<CharacterChatMessage>,
    context: Context,
    chatHistoryManager: ChatHistoryStore,
    activeCardId: MutableState<String>,
    activeCard: MutableState<com.cylaria.data.model.CharacterCard?>,
    scope: CoroutineScope
) {
    // The preferences update runs off the caller's thread. The function suspends until it
    // finishes.
    withContext(Dispatchers.IO) {
        ZipUtils.updatePreferences(chatHistoryManager.dataStore, RemoveCharacterCardSuspend(chatHistoryManager, activeCardId.value, null))
    }
    chatMessages.clear()
    // When no card is loaded, the localized new-character name fills the greeting instead.
    val cardName = activeCard.value?.name ?: context.getString(R.string.new_character)
    chatMessages.add(
        CharacterChatMessage(
            role = "assistant",
            content = context.getString(R.string.persona_generation_welcome, cardName)
        )
    )
    // The save runs under whatever activeCardId holds at this point.
    scope.saveChatMessages(activeCardId, chatMessages, chatHistoryManager)
}
