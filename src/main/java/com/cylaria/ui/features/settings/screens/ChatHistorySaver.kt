/*
 * Hands the store's dataStore and a SaveMessagesAction to ZipUtils.updatePreferences.
 * SaveMessagesAction takes messages before cardId, unlike this function.
 */
package com.cylaria.ui.features.settings.screens

import app.core2.ZipUtils
import com.cylaria.data.preferences.ChatHistoryStore
import com.cylaria.data.preferences.ChatMessageEntity
import com.cylaria.data.preferences.SaveMessagesAction

suspend fun saveMessagesForCard(
    chatHistoryManager: ChatHistoryStore,
    cardId: String,
    messages: List<ChatMessageEntity>
) {
    ZipUtils.updatePreferences(chatHistoryManager.dataStore, SaveMessagesAction(chatHistoryManager, messages, cardId))
}
