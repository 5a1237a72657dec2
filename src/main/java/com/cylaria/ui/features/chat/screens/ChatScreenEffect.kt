/*
 * Puts a code editor button in the host top bar while the chat screen is current, and each tap
 * toggles the workspace panel. Opening first turns AI off, makes sure the workspace web server is
 * running, and then loads the stored workspace or prepares a new one. If the server fails to
 * start, the AI flag is restored and the tap ends without toggling. Every tap ends with
 * updateWorkspaceState, and each successful opening increments workspaceOpenCount.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.webview.WebServerManager
import com.cylaria.ui.features.chat.webview.WebServerMode
import com.cylaria.util.AppLog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * 当 [isCurrentScreen] 为 true 时，把聊天页面的顶栏操作（代码编辑器按钮）注册到宿主 Scaffold。
 * 按钮用于切换工作空间的可见性，打开前会确保工作空间 Web 服务器已启动。
 */
@Composable
private fun ChatScreenEffect(
    isCurrentScreen: Boolean,
    setTopBarActions: (@Composable RowScope.() -> Unit) -> Unit,
    actualViewModel: ChatViewModel,
    appBarContentColor: Color,
    showWebView: State<Boolean>
) {
    // Keyed on isCurrentScreen, so the actions are set again each time the screen becomes current;
    // becoming non-current does not clear them here.
    LaunchedEffect(isCurrentScreen) {
        if (isCurrentScreen) {
            setTopBarActions {
                // The color travels as the Long form of its packed bits and is turned back with
                // toULong for the tint, so the same color comes out.
                ChatScreenEffect.topBarActions(actualViewModel, appBarContentColor.value.toLong(), showWebView, this)
            }
        }
    }
}

/** The chat page's top bar actions, which [ChatScreenEffect] registers with the host Scaffold. */
object ChatScreenEffect {
    /**
     * The code editor button; [appBarContentColor] is packed in a Long, and [scope] is the top
     * bar's row.
     */
    @Composable
    fun topBarActions(
        actualViewModel: ChatViewModel,
        appBarContentColor: Long,
        showWebView: State<Boolean>,
        scope: RowScope
    ) {
        IconButton(onClick = onClick@{
            val context = actualViewModel.context
            val aiEnabled = actualViewModel.aiEnabled
            val showWorkspace = actualViewModel.showWorkspace
            // 打开工作空间时关闭 AI
            val wasAiEnabled = aiEnabled.value
            if (!showWorkspace.value && aiEnabled.value) {
                aiEnabled.value = false
                AppLog.d("ChatViewModel", "AIalreadyoff\uff08byatopen\uff09")
            }
            // Only the opening direction starts the server and loads content; closing goes
            // straight to the toggle.
            if (!showWorkspace.value) {
                val serverManager = WebServerManager.getInstance(context, WebServerMode.WORKSPACE)
                if (!serverManager.isRunning.get()) {
                    try {
                        serverManager.start()
                    } catch (e: IOException) {
                        AppLog.e("ChatViewModel", "Failed to start workspace web server", e)
                        actualViewModel.toastState.showToast(
                            context.getString(R.string.chat_start_workspace_server_failed)
                        )
                        aiEnabled.value = wasAiEnabled
                        actualViewModel.updateWorkspaceState()
                        // Returns before the toggle, so the workspace stays closed and the tap
                        // only restores state and shows the toast.
                        return@onClick
                    }
                }
                val workspaceId = actualViewModel.currentWorkspaceId.value
                // A stored id reloads that workspace. With no id, prepareWorkspace runs as a
                // coroutine in the view model scope, so the panel is shown before preparation
                // finishes.
                if (workspaceId != null) {
                    actualViewModel.loadWorkspace(workspaceId)
                } else {
                    actualViewModel.viewModelScope.launch {
                        actualViewModel.prepareWorkspace()
                    }
                }
            }
            // On the opening path the value was false, so it becomes true here.
            showWorkspace.value = !showWorkspace.value
            if (showWorkspace.value) {
                // Counts openings only; closing leaves the count unchanged.
                actualViewModel.workspaceOpenCount.value = actualViewModel.workspaceOpenCount.value + 1
            }
            actualViewModel.updateWorkspaceState()
        }) {
            Icon(
                imageVector = Icons.Filled.Code,
                contentDescription = stringResource(R.string.code_editor),
                tint = if (showWebView.value) MaterialTheme.colorScheme.primary else Color(appBarContentColor.toULong())
            )
        }
    }
}
