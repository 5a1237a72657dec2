/*
 * Decides whether a search of chat message contents is needed and, if so, runs it on the IO
 * dispatcher, writing the matched chat ids and a busy flag into Compose state. The search is
 * skipped when any chat's title or summary already contains the query, ignoring case.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.repository.ChatHistoryRepository as ChatHistoryManager
import com.cylaria.data.repository.searchChatContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** A chat's summary: its latest message written by the summarizer, when the chat holds one. */
internal val ChatHistory.summary: String?
    get() = messages.lastOrNull { it.sender == "summary" }?.content

suspend fun searchChats(
    searchQuery: String,
    chatHistories: List<ChatHistory>,
    chatHistoryManager: ChatHistoryManager,
    matchedChatIdsByContent: MutableState<Set<String>>,
    isSearching: MutableState<Boolean>,
) {
    try {
        val _query = searchQuery.trim()
        // A blank query clears earlier matches, and the finally block still resets isSearching.
        if (_query.isBlank()) {
            matchedChatIdsByContent.value = emptySet()
            return
        }

        val _hasTitleOrSummaryHit = chatHistories.any { instance ->
            instance.title.contains(_query, ignoreCase = true) || instance.summary?.contains(
                _query,
                ignoreCase = true
            ) == true
        }
        // For example, the query "a" (length 1) clears the matches without searching, while "ab"
        // with no title or summary hit goes on to the search.
        if (_hasTitleOrSummaryHit || _query.length < 2) {
            matchedChatIdsByContent.value = emptySet()
            return
        }

        // Debounce
        delay(400)
        // The flag is set only after the wait, so a call cancelled during the delay never shows as
        // busy.
        isSearching.value = true
        try {
            val _ids = withContext(Dispatchers.IO) { searchChatContent(_query, chatHistoryManager) }
            matchedChatIdsByContent.value = _ids
        } catch (_: Exception) {
            // On failure the ids from an earlier query are cleared rather than kept.
            matchedChatIdsByContent.value = emptySet()
        }
    } finally {
        // This runs on every exit, including the early returns and cancellation.
        isSearching.value = false
    }
}
