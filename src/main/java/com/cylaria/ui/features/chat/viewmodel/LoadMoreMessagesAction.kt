/*
 * Loads older workspace file changes for the current chat. It uses the timestamp of the message
 * just before the given index as the cutoff and asks the workspace browser for changes before it.
 * An invalid index, a missing or blank workspace, or any exception yields an empty list.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.ui.features.chat.webview.workspace.WorkspaceBrowser
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange
import com.cylaria.util.AppLog

internal class LoadMoreMessagesAction(
    private val viewModel: ChatViewModel,
    private val index: Int,
) {
    suspend operator fun invoke(): List<WorkspaceFileChange> {
        try {
            val currentMessages = viewModel.chatHistoryDelegate.messages.value.toMutableList()
            if (index < 0 || index >= currentMessages.size) return emptyList()
            // For index 3 the cutoff is message 2's timestamp; index 0 has no earlier message, so
            // 0L is passed.
            val beforeTimestamp = if (index > 0) currentMessages[index - 1].timestamp else 0L

            val currentChatId = viewModel.currentChatId.value
            val currentChat = viewModel.chatHistories.value.find { it.id == currentChatId }
            val workspace = currentChat?.workspace
            val workspaceEnv = currentChat?.workspaceEnv
            // Also covers a chat id that matches no history entry, since workspace is then null.
            if (workspace.isNullOrBlank()) return emptyList()

            val webServer = WorkspaceBrowser.getInstance(viewModel.context)
            return webServer.loadMore(workspace, workspaceEnv, beforeTimestamp)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "ChatViewModel",
                "morefailed",
                e
            )
            // A failure is indistinguishable to the caller from having no earlier changes.
            return emptyList()
        }
    }
}
