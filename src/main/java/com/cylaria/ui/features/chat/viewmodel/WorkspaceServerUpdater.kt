/*
 * Points the workspace-mode web server at a chat's workspace and environment, then refreshes the
 * view model's workspace. The server is started first only if it is not already running. Any
 * exception is logged and shown to the user as a localized error containing the exception message.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.ui.features.chat.webview.WebServerManager
import com.cylaria.ui.features.chat.webview.WebServerMode
import com.cylaria.util.AppLog

internal class WorkspaceServerUpdater(
    private val viewModel: ChatViewModel,
    private val workspace: String,
    private val workspaceEnv: String,
    private val chatId: String,
) {
    suspend operator fun invoke() {
        try {
            val webServer = WebServerManager.getInstance(viewModel.context, WebServerMode.WORKSPACE)
            // The server is started before setWorkspace is called, so the workspace is applied to
            // a running server.
            if (!webServer.isRunning.get()) {
                webServer.start()
            }
            webServer.setWorkspace(workspace, workspaceEnv)
            AppLog.d(
                "ChatViewModel",
                "Web server workspace updated to: $workspace env=$workspaceEnv for chat $chatId"
            )
            // This is reached only if setWorkspace succeeded; a failure in start or setWorkspace
            // skips the refresh.
            viewModel.refreshWorkspace()
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "ChatViewModel",
                "Failed to update web server workspace after binding",
                e
            )
            // A null exception message is replaced with an empty string in the formatted text.
            viewModel.errorState.setError(
                viewModel.context.getString(
                    R.string.chat_update_workspace_server_failed,
                    e.message ?: ""
                )
            )
        }
    }
}
