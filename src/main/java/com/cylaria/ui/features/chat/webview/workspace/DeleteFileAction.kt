/*
 * Deletes a file or folder through the delete_file tool with the recursive flag set, and reloads
 * the current folder's listing on success. The loading flag stays set for the duration.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun deleteFileAction(
    filePath: String,
    toolHandler: ToolHandler,
    isLoading: MutableState<Boolean>,
    currentEnvironment: MutableState<String>,
    currentPath: MutableState<String>,
    coroutineScope: CoroutineScope,
    fileList: MutableState<List<DirectoryEntry>>
) {
    setLoading(isLoading, true)
    try {
        // The recursive flag is passed as the text "true", since each ToolParameter here carries a
        // string value.
        val tool = AITool(
            name = "delete_file",
            parameters = environmentParams(
                currentEnvironment,
                listOf(ToolParameter("path", filePath), ToolParameter("recursive", "true"))
            )
        )
        AppLog.debug("WorkspaceFileBrowser", "execute delete_file path=$filePath env=${currentEnvironment.value}")
        toolHandler.executeTool(tool)
        // The refresh runs only after execute succeeds. Exceptions are logged, and the loading
        // flag resets.
        refreshFileList(
            coroutineScope,
            isLoading,
            toolHandler,
            currentEnvironment,
            fileList,
            currentPath,
            currentPath.value
        )
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being logged as a failed delete.
        throw e
    } catch (e: Exception) {
        // Logged; the loading flag is reset below.
        AppLog.debug("WorkspaceFileBrowser", "delete_file failed path=$filePath env=${currentEnvironment.value}: ${e.message}")
    } finally {
        // Unlike creation, a failed delete does not reload the listing; only the flag is cleared,
        // on every exit including cancellation.
        setLoading(isLoading, false)
    }
}
