/*
 * Refreshes the rollback preview from the pending index. With no index the preview is cleared;
 * otherwise the view model's getLoadMoreMessages result for that index is fetched on the IO
 * dispatcher and stored.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RollbackPreviewLoader(
    actualViewModel: ChatViewModel,
    pendingRollbackIndex: MutableState<Int?>,
    rollbackPreview: MutableState<List<WorkspaceFileChange>>
) {
        val idx = pendingRollbackIndex.value
        // A null index means no rollback is pending, so the preview is emptied.
        if (idx == null) {
            rollbackPreview.value = emptyList()
        } else {
            // 在 IO 线程执行
            val preview = withContext(Dispatchers.IO) {
                actualViewModel.getLoadMoreMessages(idx)
            }
            rollbackPreview.value = preview
        }
}
