package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.core.chat.ChatSummarizer
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.ChatStatusMessage
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.FunctionType
import com.cylaria.util.AppLog
import kotlinx.coroutines.launch

/**
 * Manual summary insertion logic.
 *
 * Rules:
 * - User message: summary is generated from the messages before it and inserted at its position.
 * - AI message: summary is generated from the messages up to and including it and inserted after it.
 * - Nothing is generated when no user/ai message follows the last summary before the insertion point.
 * - Afterwards the input token count is recalculated and stored for the current range.
 */
internal fun ChatViewModel.insertSummaryManually(message: ChatMessage, index: Int) {
    viewModelScope.launch {
        var chatId: String? = null
        try {
            chatId = chatHistoryDelegate.currentChatId.value ?: run {
                errorState.setWarning(context.getString(R.string.chat_no_active_conversation))
                // Returning here skips any state reset, since the summarizing status has not been
                // set yet.
                return@launch
            }

            // Show the summarizing status for this chat
            messageProcessingDelegate.setChatState(chatId, ChatStatusMessage(context.getString(R.string.chat_summarizing_generating)))

            // Messages before the insertion point:
            // For user message: from the start to (but not including) that message
            // For AI message: from the start to and including the AI message
            val allMessages = chatHistoryDelegate.messages.value
            // A user message at index 4 gives insertAt 4, so the summary goes before it; an AI
            // message at 4 gives 5, so the prefix includes it.
            val insertAt = if (message.role == "user") index else index + 1

            // Only look at messages after the last summary
            val messagesBeforeInsertion = allMessages.subList(0, insertAt)
            // This is -1 when the prefix holds no summary, and then the whole prefix counts.
            val lastSummaryIdx = messagesBeforeInsertion.indexOfLast { it.role == "summary" }
            val afterLastSummary = if (lastSummaryIdx == -1) messagesBeforeInsertion
                                   else messagesBeforeInsertion.subList(lastSummaryIdx + 1, messagesBeforeInsertion.size)

            // Other roles are ignored, so a tail after the last summary with no user or ai message
            // stops below.
            val messagesToSummarize = afterLastSummary.filter { it.role == "user" || it.role == "ai" }

            if (messagesToSummarize.isEmpty()) {
                errorState.setWarning(context.getString(R.string.chat_no_messages_to_summarize))
                // Every early exit after the status was set resets it to DefaultPersonality.
                messageProcessingDelegate.setChatState(chatId, DefaultPersonality)
                return@launch
            }

            errorState.setWarning(context.getString(R.string.chat_summarizing_generating))

            val service = aiService ?: run {
                errorState.setWarning(context.getString(R.string.chat_ai_service_not_initialized))
                messageProcessingDelegate.setChatState(chatId, DefaultPersonality)
                return@launch
            }

            // The whole prefix is passed, earlier summaries included; the filtered list only
            // decides whether to go on.
            val summary = ChatSummarizer.summarize(service, messagesBeforeInsertion, includeLastMessage = false)
            if (summary == null) {
                errorState.setWarning(context.getString(R.string.chat_summary_generation_failed))
                messageProcessingDelegate.setChatState(chatId, DefaultPersonality)
                return@launch
            }

            chatHistoryDelegate.insertMessageAt(summary, insertAt)

            // Recount input tokens for the prompt built from the updated history
            val syncMessages = ChatSummarizer.buildPrompt(chatHistoryDelegate.messages.value)
            val chatService = aiService.getService(FunctionType.CHAT)
            val initialTokens = chatService.calculateInputTokens("", syncMessages)
            // The same range and token count go to both the whitelist sync and the session.
            val (start, end) = session.getRange(session.range)
            chatHistoryDelegate.startWhitelistSync(null, start, end, initialTokens)

            session.update(session.range, start, end, initialTokens)

            errorState.setWarning(context.getString(R.string.chat_summary_inserted))
            messageProcessingDelegate.setChatState(chatId, DefaultPersonality)

        } catch (e: Exception) {
            AppLog.errorWithThrowable("ChatViewModel", "endwhenerror", e)
            // A null exception message becomes an empty string.
            errorState.setWarning(context.getString(R.string.chat_insert_summary_failed, e.message ?: ""))
            // Reset the chat state
            chatId?.let { messageProcessingDelegate.setChatState(it, DefaultPersonality) }
        }
    }
}
