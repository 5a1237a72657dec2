/*
 * Builds a summary message from a snapshot of chat messages, inserts it into the live history,
 * then recomputes the chat's token window and saves it. run suspends and reads shared state from
 * the coordinator: history, status store, sending flag and current chat id. It inserts only if the
 * same chat is still open and the position still fits. The finally block always clears the sending
 * flag and summary flags, and resets a leftover status message to DefaultPersonality.
 */
package com.cylaria.services.core

import com.cylaria.core.chat.ChatSummarizer
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.ChatStatusMessage
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.FunctionType
import com.cylaria.util.AppLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatSummaryJob(
    private val coordinator: MessageCoordinator,
    private val snapshotMessages: List<ChatMessage2>,
    private val originalChatId: String,
    private val insertPosition: Int
) {
    suspend fun run() {
        val history = coordinator.history
        val chatStatusStore = coordinator.chatStatusStore
        try {
            // A null provider value ends the job early, but the finally block still clears the
            // flags.
            val service = coordinator.chatValueProvider() ?: return
            val summaryMsg = ChatSummarizer.summarize(
                service = service,
                messages = snapshotMessages,
                isNsfw = false
            )
            if (summaryMsg != null) {
                val currentChatId = history.currentChatId.value
                // The summary comes from a snapshot, so if the user switched chats meanwhile it
                // would land in the wrong conversation.
                if (currentChatId != originalChatId) {
                    AppLog.debug(
                        "MessageCoordinationDelegate",
                        "Async summary skipped: chat switched from $originalChatId to $currentChatId"
                    )
                    return
                }
                val currentSize = history.messages.value.size
                // A position equal to the size appends at the end: with 5 messages, 0 through 5
                // are accepted while -1 or 6 are rejected.
                if (insertPosition < 0 || insertPosition > currentSize) {
                    AppLog.warn(
                        "MessageCoordinationDelegate",
                        "Async summary insert skipped: position out of bounds: $insertPosition, size=$currentSize"
                    )
                    return
                }
                history.insertMessageAt(summaryMsg, insertPosition)
                // Reading the list again after the insert makes the token count include the new
                // summary.
                val updatedMessages = history.messages.value
                val promptMessages = ChatSummarizer.toPromptMessages(updatedMessages)
                val chatService = service.serviceFor(FunctionType.CHAT)
                val newWindowSize = chatService.calculateInputTokens("", promptMessages)
                service.serviceFor(FunctionType.CHAT)
                // The stored input and output totals are passed on unchanged; only the window size
                // is new.
                val (inputTokens, outputTokens) = coordinator.windowSizes.sizeFor(originalChatId)
                history.startWhitelistSync(originalChatId, inputTokens, outputTokens, newWindowSize)
                withContext(Dispatchers.Main) {
                    coordinator.chatRepository.updateWindowSize(
                        originalChatId,
                        inputTokens,
                        outputTokens,
                        newWindowSize
                    )
                }
                AppLog.debug(
                    "MessageCoordinationDelegate",
                    "Async summary completed, updated window size: $newWindowSize"
                )
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being swallowed and logged as a failure
            // by the catch below.
            throw e
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "MessageCoordinationDelegate",
                "Async summary during send failed: ${e.message}",
                e
            )
        } finally {
            coordinator.sending.value = false
            // The id is cleared only while it still names this chat, so a marker set for another
            // chat survives.
            if (coordinator.mutableCurrentChatId.value == originalChatId) {
                coordinator.mutableCurrentChatId.value = null
            }
            chatStatusStore.setSummarizing(originalChatId, false)
            chatStatusStore.setSummaryPending(originalChatId, false)
            val finalStatus = chatStatusStore.chatStatuses.value[originalChatId]
            // Only a status message is replaced; any other status type is left as it is.
            if (finalStatus is ChatStatusMessage) {
                chatStatusStore.setStatus(originalChatId, DefaultPersonality)
            }
        }
    }
}
