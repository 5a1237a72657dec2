/*
 * Edits one message of the current chat in memory and in storage, then resets the chat session and
 * restarts whitelist sync from freshly computed anchors. The edited list is published before the
 * upsert, so observers see the edit even if persisting then fails. Failures are logged and
 * surfaced as localized errors.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.data.model.ChatMessage2
import com.cylaria.util.AppLog

/**
 * Replaces the message at [index] with [editedMessage] and persists it.
 */
private suspend fun ChatViewModel.updateMessage(index: Int, editedMessage: ChatMessage2) {
    try {
        val currentMessages = chatHistoryDelegate.messages.value.toMutableList()
        // An index outside 0 to size-1, such as 5 in a five-message list, changes nothing and only
        // reports an invalid-index error.
        if (index in 0 until currentMessages.size) {
            currentMessages[index] = editedMessage
            // Publish the edited list
            chatHistoryDelegate.mutableMessages.value = currentMessages.toList()
            
            // Persist the edited message
            chatHistoryDelegate.upsertMessage(editedMessage, null)

            // Reset the session state and restart the whitelist sync with fresh anchors
            chatSession.resetSession(chatSession.activeChatId, null)
            
            val (chatSessionId, anchorOffset) = chatSession.computeAnchor(chatSession.activeChatId)
            // A null active chat ID is looked up under "__DEFAULT_CHAT__", and a missing anchor
            // index defaults to 0.
            val contextKey = chatSession.activeChatId ?: "__DEFAULT_CHAT__"
            val anchorIndex = chatSession.anchorIndexByChat[contextKey] ?: 0
            chatHistoryDelegate.startWhitelistSync(
                sessionId = null,
                chatSessionId = chatSessionId,
                anchorOffset = anchorOffset,
                anchorIndex = anchorIndex
            )
            
            errorState.setWarning(context.getString(R.string.chat_message_updated))
        } else {
            errorState.setError(context.getString(R.string.chat_invalid_message_index))
        }
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ChatViewModel", "updatemessagefailed", e)
        errorState.setError(
            context.getString(
                R.string.chat_update_message_failed,
                e.message ?: ""
            )
        )
    }
}
