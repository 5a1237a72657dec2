/*
 * Attaches the given memory folders to the currently open chat. It clears the status text, marks
 * the chat as Processing, and shows the same localized text as a warning. It then runs
 * captureMemoryFolders on the IO dispatcher and returns the chat to the idle personality state. On
 * any exception it logs the error and shows a localized error that includes the exception message.
 * It then resets whichever chat is current at that moment.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.Processing
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.text.input.TextFieldValue

internal class AttachMemoryFoldersAction(
    private val viewModel: ChatViewModel,
    private val folderPaths: List<String>,
) {
    suspend operator fun invoke() {
        // The same idle state is applied on both the success path and the failure path.
        val idleState = DefaultPersonality.INSTANCE
        try {
            viewModel.messageProcessingDelegate.statusState.value = TextFieldValue("")
            // With no open chat it returns silently after the status text is already cleared, so
            // nothing is attached and no warning is shown.
            val chatId = viewModel.chatHistoryDelegate.currentChatId.value ?: return
            viewModel.messageProcessingDelegate.setChatState(
                chatId,
                Processing(
                    viewModel.context.getString(R.string.chat_attaching_memory_folders)
                )
            )
            viewModel.errorState.setWarning(
                viewModel.context.getString(R.string.chat_attaching_memory_folders)
            )

            val attachmentDelegate = viewModel.attachmentDelegate
            // invoke suspends until the capture finishes, so the idle state below is set only
            // after the folders are processed.
            withContext(Dispatchers.IO) {
                attachmentDelegate.captureMemoryFolders(folderPaths)
            }

            viewModel.messageProcessingDelegate.setChatState(chatId, idleState)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "ChatViewModel",
                "filefailed",
                e
            )
            viewModel.errorState.setError(
                viewModel.context.getString(
                    R.string.chat_attach_memory_folders_failed,
                    e.message ?: ""
                )
            )
            // The chat id is read again here rather than reusing chatId, because the failure may
            // come before chatId is set; if no chat is open, no state is reset.
            viewModel.chatHistoryDelegate.currentChatId.value?.let { chatId ->
                viewModel.messageProcessingDelegate.setChatState(chatId, idleState)
            }
        }
    }
}
