/*
 * Fills two Compose counters with chat and message totals from the chat history repository, by
 * launching a coroutine on the scope that the caller supplies.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.CountPrimaryLambda
import com.cylaria.data.repository.CountSecondaryLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ChatStatsLoader(
    private val chatHistoryManager: ChatHistoryRepository,
    private val totalChats: MutableState<Int>,
    private val totalMessages: MutableState<Int>
) {
    fun load(scope: CoroutineScope) {
        scope.launch {
            // runCatching swallows any failure. If the chat count throws, the message count is
            // never run, and both states keep their previous values.
            runCatching {
                // The repository's counting lambdas run directly as the IO blocks
                totalChats.value = withContext(
                    Dispatchers.IO,
                    CountPrimaryLambda(chatHistoryManager)
                )
                totalMessages.value = withContext(
                    Dispatchers.IO,
                    CountSecondaryLambda(chatHistoryManager)
                )
            }
        }
    }
}
