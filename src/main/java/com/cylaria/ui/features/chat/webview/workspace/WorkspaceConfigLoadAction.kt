/*
 * Loads the workspace config into shared state when run as a coroutine block. It does so only when
 * isVisible is true and isSafEnv is false. Otherwise the state keeps its current value.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class WorkspaceConfigLoadAction(
    private val isVisible: Boolean,
    private val isSafEnv: Boolean,
    private val workspacePath: String,
    private val workspaceConfig: MutableState<WorkspaceConfig?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isVisible && !isSafEnv) {
            // loadConfig turns a missing or unparsable file into the default config instead of an
            // error.
            workspaceConfig.value = WorkspaceConfigReader.loadConfig(workspacePath)
        }
    }
}
