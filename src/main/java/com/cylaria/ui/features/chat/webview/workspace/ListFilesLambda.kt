/*
 * Lists one directory through the list_files tool and puts the result into Compose state. invoke
 * sets the loading flag and builds the tool call from path plus the current environment. On a
 * successful DirectoryListing it replaces fileList and then sets currentPath to path. The loading
 * flag is cleared on every exit, including errors and cancellation.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.DirectoryListing
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ListFilesLambda(
    private val path: String,
    private val toolHandler: ToolHandler,
    private val isLoading: MutableState<Boolean>,
    private val currentEnvironment: MutableState<String>,
    private val fileList: MutableState<List<DirectoryEntry>>,
    private val currentPath: MutableState<String>
) {
    suspend fun invoke(scope: CoroutineScope) {
        FileBrowserActions.setLoading(isLoading, true)
        try {
            val parameters = FileBrowserActions.withEnvironment(currentEnvironment, listOf(ToolParameter("path", path)))
            val tool = AITool(name = "list_files", parameters = parameters)
            AppLog.debug("WorkspaceFileBrowser", "execute list_files path=" + path + " env=" + currentEnvironment.value)
            val result = toolHandler.executeTool(tool)
            AppLog.debug("WorkspaceFileBrowser", "result list_files success=" + result.success + " error=" + result.error)
            // If the tool reports failure or returns any output that is not a DirectoryListing,
            // fileList and currentPath both keep their old values.
            if (result.success) {
                val output = result.output
                if (output is DirectoryListing) {
                    fileList.value = output.entries.map {
                        DirectoryEntry(it.name, it.isDirectory, it.size, it.lastModified, it.permissions)
                    }
                    // currentPath moves only together with a successful listing, after the new
                    // list is in place.
                    currentPath.value = path
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, and the finally block
            // still clears loading.
            throw e
        } catch (e: Exception) {
            // A failed listing keeps the previous file list.
            AppLog.debug("WorkspaceFileBrowser", "list_files failed path=" + path + " error=" + e.message)
        } finally {
            FileBrowserActions.setLoading(isLoading, false)
        }
    }
}
