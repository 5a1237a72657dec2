/*
 * Hands pending shared link strings to the chat view model. A non-empty list is logged entry by
 * entry and passed to a SharedLinksProcessJob launched in the view model's scope, and then
 * pendingSharedLinks is set to null.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.SharedLinksProcessJob
import com.cylaria.ui.main.pendingSharedLinks
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SharedLinksHandler(
    private val sharedLinks: State<List<String>?>,
    private val actualViewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty list returns without launching a job or clearing pendingSharedLinks.
        val list = sharedLinks.value ?: return
        if (list.isNotEmpty()) {
            AppLog.d("ChatViewModel", "handleSharedLinks called with ${list.size} link(s)")
            list.forEachIndexed { i, value ->
                AppLog.d("ChatViewModel", "  [$i] URL: $value")
            }
            // Launching in viewModelScope keeps link processing running even if the calling
            // coroutine is cancelled.
            actualViewModel.viewModelScope.launch(block = SharedLinksProcessJob(actualViewModel, list))
            // The shared links have been handed over, so clear them.
            pendingSharedLinks.value = null
        }
    }

}
