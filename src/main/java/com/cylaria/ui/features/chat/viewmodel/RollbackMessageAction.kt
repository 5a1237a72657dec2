/*
 * Rolls a chat back to just before a chosen user message and returns that message's text to the
 * input field for editing. After the index and sender checks, it syncs the chat's workspace to the
 * previous message's timestamp on the IO dispatcher, then truncates and persists the history.
 * RollbackMessageAction wraps the same call as a suspend function of a CoroutineScope, so it can
 * be passed where a launch block is expected.
 */
package com.cylaria.ui.features.chat.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import com.cylaria.R
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceBrowser
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

/** Rewind files + chat to just before a user message, then prefill the input for editing. */
internal suspend fun ChatViewModel.rollbackMessage(index: Int) {
    try {
        val messages = chatHistoryDelegate.messages.value.toMutableList()
        if (index < 0 || index >= messages.size) {
            errorState.setError(context.getString(R.string.chat_invalid_message_index))
            return
        }

        val targetMsg = messages[index]
        if (targetMsg.sender != "user") {
            errorState.setError(context.getString(R.string.chat_only_user_message_allowed))
            return
        }
        // The same rule as the resend path applies: index 3 with the previous message at 500 syncs
        // to 500, and index 0 syncs to 0L.
        val targetTimestamp = if (index > 0) messages[index - 1].timestamp else 0L

        val selectedId = currentChatId.value
        val chat = chatHistories.value.find { it.id == selectedId }
        val activeWorkspacePath = chat?.workspace
        val activeWorkspaceEnv = chat?.workspaceEnv

        // Chats without a workspace path skip the file sync and only lose messages.
        if (!activeWorkspacePath.isNullOrBlank()) {
            AppLog.d("ChatViewModel", "[Rollback] Rewinding workspace to timestamp: $targetTimestamp")
            withContext(Dispatchers.IO) {
                val backupManager = WorkspaceBrowser.getInstance(context)
                backupManager.syncState(activeWorkspacePath, targetTimestamp, activeWorkspaceEnv)
            }
            AppLog.d("ChatViewModel", "[Rollback] Workspace rewind complete.")
        }

        // The target message itself is removed along with every later one; its text survives only
        // through targetMsg, which is read below.
        chatHistoryDelegate.setMessagesAndPersist(
            messages.subList(0, index),
            messages[index].timestamp,
        )

        // Strip markup tags before putting the text back into the input field
        val sanitizedContent =
            Pattern.compile("<[^>]*>").matcher(targetMsg.content).replaceAll("").trim()

        // The regex deletes every span from a less-than sign to the next greater-than sign, so "
        // <b>fix</b> it " becomes "fix it", which then replaces the whole input value.
        updateInputText(TextFieldValue(sanitizedContent))
        errorState
            .setWarning(context.getString(R.string.chat_rolled_back_message_in_input))
    } catch (e: Exception) {
        AppLog.e("ChatViewModel", "timetomessagefailed", e)
        errorState.setError(context.getString(R.string.chat_rollback_failed, e.message ?: ""))
    }
}

/** [rollbackMessage] of the message at [index] as the block that a launch runs. */
class RollbackMessageAction(
    private val viewModel: ChatViewModel,
    private val index: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Each call repeats the full rollback for the index fixed at construction, including the
     * workspace sync and the history truncation.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.rollbackMessage(index)
}
