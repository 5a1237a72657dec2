package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolHandler
import kotlinx.coroutines.CoroutineScope

/**
 * The click on a quick path of the file browser ([WorkspaceListItems] variant 0): the Linux entry
 * selects the "linux" environment and every other entry the device's (null), then the entry's path
 * is listed as the current one.
 */
@Suppress("UNCHECKED_CAST")
class WorkspaceClickAction(
    private val entry: ChatRepository,
    private val environment: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Any?>,
    private val toolHandler: ToolHandler,
    private val fileList: MutableState<Any?>,
    private val currentPath: MutableState<Any?>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        environment.value = if (entry.name == "Linux") "linux" else null
        FileBrowserActions.navigateTo(
            scope, isLoading as MutableState<Boolean>, toolHandler, environment as MutableState<String>,
            fileList as MutableState<List<DirectoryEntry>>, currentPath as MutableState<String>, entry.path,
        )
    }
}
