/*
 * Processes one attached file for the current chat. The chat is marked Processing while
 * attachmentDelegate works on the file, then set back to DefaultPersonality whether the work
 * succeeds or throws.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.Processing
import com.cylaria.util.AppLog

class ProcessAttachment(private val viewModel: ChatViewModel, private val filePath: String) {
    suspend operator fun invoke() {
            try {
                // With no current chat the method returns at once, without processing the file or
                // changing any state.
                val chatId = viewModel.chatHistoryDelegate.currentChatId.value ?: return
                
                // Set state to Processing
                viewModel.messageProcessingDelegate.setChatState(chatId, Processing(viewModel.context.getString(R.string.chat_processing_attachment)))
                
                // Run the actual processing in background
                viewModel.attachmentDelegate.processFile(filePath)
                
                // Set state to DefaultPersonality
                viewModel.messageProcessingDelegate.setChatState(chatId, DefaultPersonality.INSTANCE)
            } catch (e: Exception) {
                // The reset below is needed because otherwise the chat would stay in the
                // Processing state set above.
                AppLog.errorWithThrowable("ChatViewModel", "processitemfailed", e)
                viewModel.errorState.setError(viewModel.context.getString(R.string.chat_attachment_processing_failed, e.message ?: ""))
                // The id is read again here, so the reset applies to whichever chat is current
                // after the failure.
                val chatId = viewModel.chatHistoryDelegate.currentChatId.value
                if (chatId != null) {
                    viewModel.messageProcessingDelegate.setChatState(chatId, DefaultPersonality.INSTANCE)
                }
            }
    }
}
