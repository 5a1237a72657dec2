/*
 * Hands pending shared file URIs to the chat view model. When sharedFiles holds a non-empty list,
 * it logs each URI, starts a SharedFilesAttachJob in the view model's scope, and then clears
 * pendingSharedFiles.
 */
package com.cylaria.ui.features.chat.screens

import android.net.Uri
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.SharedFilesAttachJob
import com.cylaria.ui.main.pendingSharedFiles
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SharedFilesHandler(
    private val sharedFiles: State<List<Uri>?>,
    private val actualViewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null value returns at once, and an empty list also leaves pendingSharedFiles untouched
        // without launching a job.
        val list = sharedFiles.value ?: return
        if (list.isNotEmpty()) {
            AppLog.d("ChatViewModel", "handleSharedFiles called with ${list.size} file(s)")
            list.forEachIndexed { i, value ->
                AppLog.d("ChatViewModel", "  [$i] URI: $value")
            }
            // The job runs in viewModelScope rather than the passed scope, so cancelling the
            // calling coroutine does not cancel the attach work.
            actualViewModel.viewModelScope.launch(block = SharedFilesAttachJob(actualViewModel, list))
            // The shared files have been handed over, so clear them.
            pendingSharedFiles.value = null
        }
    }

}
