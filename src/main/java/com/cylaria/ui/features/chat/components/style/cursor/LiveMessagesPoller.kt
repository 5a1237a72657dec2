/*
 * Reloads a sub-agent's full message list from chat history every 1.5 seconds until the calling
 * coroutine is cancelled.
 */
package com.cylaria.ui.features.chat.components.style.cursor

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.loadChatMessagesWithOptions
import kotlinx.coroutines.delay

/** Polls chat history for the sub-agent and updates [liveMessages] when [expanded] and [isRunning]. */
suspend fun liveMessagesPoller(
    subagentChatId: String?,
    isRunning: Boolean,
    context: Context,
    expanded: MutableState<Boolean>,
    liveMessages: MutableState<List<ChatMessage>>
) {
    // These checks run once, on entry. Later changes to expanded do not stop the loop, so the
    // caller must cancel and restart it, as SubagentCard's keyed LaunchedEffect does.
    if (!expanded.value || subagentChatId == null || !isRunning) return
    val repo = ChatHistoryRepository.getInstance(context)
    while (true) {
        liveMessages.value = repo.loadChatMessagesWithOptions(subagentChatId, null, null)
        delay(1500)
    }
}
