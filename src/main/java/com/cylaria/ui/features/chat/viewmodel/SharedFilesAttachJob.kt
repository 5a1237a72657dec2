/*
 * Creates a new chat for files shared into the app and attaches them in a coroutine on the view
 * model's scope, and invoke returns as soon as that coroutine is launched. It waits for
 * currentChatId to be set and marks that chat as Processing. It then passes each URI to
 * handleSharedFiles in turn, pre-fills the message box and restores the DefaultPersonality state.
 * Failures other than cancellation are shown through errorState.
 */
package com.cylaria.ui.features.chat.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.data.model.Processing
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SharedFilesAttachJob(
    private val viewModel: ChatViewModel,
    private val uris: List<Uri>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { viewModel.viewModelScope.launch {
        var processingId: String? = null
        try {
            AppLog.debug(TAG, "Creating new chat for shared files...")
            viewModel.createNewChat()

            // Wait briefly for the new chat id to become available
            var retryCount = 0
            // Polls every 50 ms up to 20 times, so createNewChat gets roughly one second to
            // publish an id before the job gives up with an error.
            val maxRetries = 20
            while (viewModel.currentChatId.value == null && retryCount < maxRetries) {
                kotlinx.coroutines.delay(50)
                retryCount++
            }

            if (viewModel.currentChatId.value == null) {
                AppLog.error(TAG, "Failed to create chat after waiting")
                viewModel.errorState.setError(viewModel.context.getString(R.string.chat_create_failed))
                return@launch
            }

            AppLog.debug(TAG, "Chat created successfully: ${viewModel.currentChatId.value}")
            // Also stores the id in processingId, so the catch block can clear the Processing
            // state of this same chat.
            viewModel.currentChatId.value.also { processingId = it }?.let { chatId ->
                viewModel.messageProcessingDelegate.setChatState(chatId, Processing(viewModel.context.getString(R.string.chat_processing_shared_files)))
            }

            AppLog.debug(TAG, "Starting to attach ${uris.size} file(s)...")
            // Files go in one at a time with a 100 ms pause after each, so three files add at
            // least 300 ms.
            uris.forEachIndexed { index, uri ->
                AppLog.debug(TAG, "Attaching file [$index]: $uri")
                viewModel.handleSharedFiles(listOf(uri))
                kotlinx.coroutines.delay(100)
            }

            AppLog.debug(TAG, "All files attached successfully")

            AppLog.debug(TAG, "Setting pre-filled message")
            viewModel.messageProcessingDelegate.userMessage.value = androidx.compose.ui.text.input.TextFieldValue(
                viewModel.context.getString(R.string.chat_prefill_check_file)
            )

            processingId?.let { id ->
                viewModel.messageProcessingDelegate.setChatState(id, com.cylaria.data.model.DefaultPersonality.INSTANCE)
            }

            AppLog.debug(TAG, "Successfully processed shared files")
            // The count is uris.size, the number of URIs given, not a count reported back by
            // handleSharedFiles.
            viewModel.errorState.setWarning(viewModel.context.getString(R.string.chat_added_files_count, uris.size))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "processfilefailed", e)
            viewModel.errorState.setError(viewModel.context.getString(R.string.chat_process_shared_files_failed, e.message ?: ""))
            // Clears the Processing state on failure; if no chat was marked yet, nothing is reset.
            processingId?.let { id ->
                viewModel.messageProcessingDelegate.setChatState(id, com.cylaria.data.model.DefaultPersonality.INSTANCE)
            }
        }
    } }

    companion object {
        private const val TAG = "ChatViewModel"
    }
}
