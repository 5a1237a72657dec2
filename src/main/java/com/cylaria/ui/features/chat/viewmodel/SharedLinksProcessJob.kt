/*
 * Turns shared URLs into plain-text attachments in a new chat, on a coroutine launched in the view
 * model's scope, and invoke returns once it is launched. It waits for currentChatId and marks that
 * chat as Processing. It then appends one ChatAttachment per distinct non-blank URL, pre-fills the
 * message box and restores the DefaultPersonality state. Any exception shows an error and resets
 * the state of whichever chat is current at that moment.
 */
package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.data.model.Processing
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SharedLinksProcessJob(
    private val viewModel: ChatViewModel,
    private val urls: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { viewModel.viewModelScope.launch {
        try {
            viewModel.createNewChat()

            // Wait briefly for the new chat id to become available
            var retryCount = 0
            // Up to 20 polls 50 ms apart, about one second, before it reports that the chat could
            // not be created.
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

            viewModel.currentChatId.value?.let { chatId ->
                viewModel.messageProcessingDelegate.setChatState(chatId, Processing(viewModel.context.getString(R.string.chat_processing_shared_files)))
            }

            // One timestamp serves the whole batch, so ids differ only by index, as in link_<ts>_0
            // and link_<ts>_1.
            val ts = System.currentTimeMillis()
            // Trimmed, blank and repeated URLs are dropped before indexing, so [" a.com ", "",
            // "a.com"] yields a single attachment at index 0.
            val infos = urls.map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .mapIndexed { index, u ->
                    val host = runCatching { android.net.Uri.parse(u).host }.getOrNull()
                    val name = if (!host.isNullOrBlank()) "$host.url" else "link.url"
                    ChatAttachment(
                        id = "link_${ts}_$index",
                        filename = name,
                        mimeType = "text/plain",
                        content = u,
                        size = u.length.toLong()
                    )
                }

            // Appends to the attachments already present rather than replacing them.
            viewModel.messageProcessingDelegate.attachments.value = viewModel.messageProcessingDelegate.attachments.value + infos

            viewModel.messageProcessingDelegate.userMessage.value = androidx.compose.ui.text.input.TextFieldValue(
                viewModel.context.getString(R.string.chat_prefill_check_file)
            )

            viewModel.currentChatId.value?.let { id ->
                viewModel.messageProcessingDelegate.setChatState(id, com.cylaria.data.model.DefaultPersonality.INSTANCE)
            }

            viewModel.errorState.setWarning(viewModel.context.getString(R.string.chat_added_files_count, infos.size))
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "processlinkfailed", e)
            viewModel.errorState.setError(viewModel.context.getString(R.string.chat_process_shared_files_failed, e.message ?: ""))
            viewModel.currentChatId.value?.let { id ->
                viewModel.messageProcessingDelegate.setChatState(id, com.cylaria.data.model.DefaultPersonality.INSTANCE)
            }
        }
    } }

    companion object {
        private const val TAG = "ChatViewModel"
    }
}
