/*
 * Copies the chat messages on the main thread and converts each one to a ChatMessageEntity from
 * its timestamp, role and content. It then saves them on the IO dispatcher under the card id. An
 * empty list is still mapped and passed on.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.cylaria.data.preferences.ChatHistoryStore
import com.cylaria.data.preferences.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadChatHistoryForCard(
    activeCardId: MutableState<String>,
    chatMessages: SnapshotStateList<CharacterChatMessage>,
    chatHistoryManager: ChatHistoryStore
) {
    // Read before any suspension, so the messages are saved under the id that is current at call
    // time.
    val cardName = activeCardId.value
    val savedMessages = withContext(Dispatchers.Main.immediate) { ChatMessagesReader(chatMessages) }
    val toSave = savedMessages.map { msg ->
        ChatMessageEntity(msg.timestamp, msg.role, msg.content)
    }
    withContext(Dispatchers.IO) { saveMessagesForCard(chatHistoryManager, cardName, toSave) }
}
