/*
 * Reloads the listing for the folder currently held in currentPath by passing its value to
 * refreshFileList with the arguments reordered. createFileAction calls it after a failed create.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolHandler
import kotlinx.coroutines.CoroutineScope

internal suspend fun refreshFileListAction(
    currentPath: MutableState<String>,
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    toolHandler: ToolHandler,
    currentEnvironment: MutableState<String>,
    fileList: MutableState<List<DirectoryEntry>>
) {
    refreshFileList(
        coroutineScope,
        isLoading,
        toolHandler,
        currentEnvironment,
        fileList,
        currentPath,
        currentPath.value
    )
}
