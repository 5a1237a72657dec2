/*
 * Checks that the index points to a user message and restores the chat's workspace to the
 * timestamp of the message before it, if the chat has a workspace. It then cuts the history back
 * to the messages before that index, persists it, and starts the resend with the edited text. Each
 * check failure sets an error and returns early; any exception is logged and shown as a rewind
 * error instead of propagating.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceBrowser
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Rewind files + chat to a user message, then start a fresh send with [editedContent]. */
internal suspend fun ChatViewModel.resendEditedMessage(index: Int, editedContent: String) {
    try {
        val messages = chatHistoryDelegate.messages.value.toMutableList()
        if (index < 0 || index >= messages.size) {
            errorState.setError(context.getString(R.string.chat_invalid_message_index))
            return
        }

        val editedMsg = messages[index]
        if (editedMsg.sender != "user") {
            errorState.setError(context.getString(R.string.chat_only_user_message_allowed))
            return
        }

        // The workspace goes back to the message just before the edited one; with timestamps 100,
        // 200 and 300 and index 2, syncState gets 200, and index 0 gives 0L.
        val targetTimestamp = if (index > 0) messages[index - 1].timestamp else 0L
        val selectedId = currentChatId.value
        val chat = chatHistories.value.find { it.id == selectedId }
        val activeWorkspacePath = chat?.workspace
        val activeWorkspaceEnv = chat?.workspaceEnv

        AppLog.d("ChatViewModel", "[Rewind] Target message timestamp: ${editedMsg.timestamp}")
        if (index > 0) {
            val prevMsg = messages[index - 1]
            AppLog.d("ChatViewModel", "[Rewind] Previous message timestamp: ${prevMsg.timestamp}")
        } else {
            AppLog.d("ChatViewModel", "[Rewind] No previous message, target is the first message.")
        }
        AppLog.d("ChatViewModel", "[Rewind] Timestamp passed to syncState: $targetTimestamp")

        // A null or blank workspace path skips the file rewind, so only the message list is
        // shortened; otherwise syncState runs on Dispatchers.IO.
        if (!activeWorkspacePath.isNullOrBlank()) {
            AppLog.d("ChatViewModel", "Rewinding workspace to timestamp: $targetTimestamp")
            withContext(Dispatchers.IO) {
                val backupManager = WorkspaceBrowser.getInstance(context)
                backupManager.syncState(activeWorkspacePath, targetTimestamp, activeWorkspaceEnv)
            }
            AppLog.d("ChatViewModel", "Workspace rewind complete.")
        }

        // This keeps messages 0 until index, which drops the edited message and everything after
        // it, and passes the edited message's own timestamp with the shortened list.
        chatHistoryDelegate.setMessagesAndPersist(
            messages.subList(0, index),
            messages[index].timestamp,
        )

        errorState.setWarning(context.getString(R.string.chat_preparing_resend))
        // The edited text is handed over only after the history is truncated and persisted, so
        // dispatchResend starts from the shortened conversation.
        messageProcessingDelegate.setStatusMessage(editedContent)
        dispatchResend()
    } catch (e: Exception) {
        AppLog.e("ChatViewModel", "timenewsendmessagefailed", e)
        errorState.setError(context.getString(R.string.chat_rewind_failed, e.message ?: ""))
    }
}
