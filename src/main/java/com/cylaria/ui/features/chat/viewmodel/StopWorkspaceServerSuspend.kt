/*
 * Stops the workspace-mode local web server for a chat, then calls onWorkspaceUnbound.
 * StopWorkspaceServerSuspend wraps this call as a coroutine block that a launch can run. Any
 * exception is logged and shown as a localized error instead of propagating.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.ui.features.chat.webview.WebServerManager
import com.cylaria.ui.features.chat.webview.WebServerMode
import com.cylaria.util.AppLog

/**
 * Stops the workspace web server after the workspace is unbound.
 */
private suspend fun ChatViewModel.stopWorkspaceServer(chatId: String) {
    try {
        val webServerManager = com.cylaria.ui.features.chat.webview.LocalWebServer.Companion
        val workspaceServer = webServerManager.getInstance(context, WebServerMode.WORKSPACE)
        // Stopping is skipped when the server is not running, but onWorkspaceUnbound still runs.
        if (workspaceServer.isRunning.get()) {
            workspaceServer.stop()
        }
        AppLog.debug("ChatViewModel", "Web server stopped after unbinding workspace for chat $chatId")
        onWorkspaceUnbound()
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ChatViewModel", "Failed to stop web server after unbinding", e)
        // A null exception message is formatted into the error text as an empty string.
        errorState.setError(
            context.getString(
                R.string.chat_stop_workspace_server_failed,
                e.message ?: ""
            )
        )
    }
}

/** [stopWorkspaceServer] as the block that a launch runs; [continuation] is unused. */
class StopWorkspaceServerSuspend(
    private val viewModel: ChatViewModel,
    private val chatId: String,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.stopWorkspaceServer(chatId)
}
