/*
 * Creates an empty file or a directory in the browser's current folder by running one tool through
 * the ToolHandler, then reloads the listing. createFileAction builds the path, chooses
 * make_directory or write_file, and keeps the loading flag set around the work. CreateFileAction
 * is a suspend-lambda wrapper that casts the untyped shared states to their real types and
 * forwards to it.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal suspend fun createFileAction(
    isSafEnv: Boolean,
    fileName: String,
    isDirectory: Boolean,
    toolHandler: ToolHandler,
    isLoading: MutableState<Boolean>,
    currentPath: MutableState<String>,
    currentEnvironment: MutableState<String>,
    coroutineScope: CoroutineScope,
    fileList: MutableState<List<DirectoryEntry>>
) {
    setLoading(isLoading, true)
    try {
        // SAF paths are joined as strings, while ordinary ones go through java.io.File, so
        // "/sdcard/work" and "a.txt" give "/sdcard/work/a.txt".
        val newFilePath = if (isSafEnv) {
            joinPath(currentPath.value, fileName)
        } else {
            java.io.File(currentPath.value, fileName).path
        }
        val tool = if (isDirectory) {
            AITool(
                name = "make_directory",
                parameters = environmentParams(
                    currentEnvironment,
                    listOf(ToolParameter("path", newFilePath))
                )
            )
        } else {
            // A file is made by writing an empty content parameter to the new path.
            AITool(
                name = "write_file",
                parameters = environmentParams(
                    currentEnvironment,
                    listOf(ToolParameter("path", newFilePath), ToolParameter("content", ""))
                )
            )
        }
        AppLog.debug("WorkspaceFileBrowser", "execute ${tool.name} path=$newFilePath env=${currentEnvironment.value}")
        toolHandler.executeTool(tool)
        // This runs only if execute did not throw. On failure the error is logged and the listing
        // is reloaded in the catch below.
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
        // Rethrown so cancellation reaches the caller; the generic catch below would otherwise
        // swallow it, since CancellationException is an Exception.
        throw e
    } catch (e: Exception) {
        // Logged and the listing reloaded; the loading flag is reset below.
        AppLog.debug("WorkspaceFileBrowser", "create failed name=$fileName: ${e.message}")
        // An exception thrown by the refresh above also lands here, so in that case the listing is
        // reloaded a second time.
        refreshFileListAction(currentPath, coroutineScope, isLoading, toolHandler, currentEnvironment, fileList)
    } finally {
        // Runs on success, failure and cancellation, so the loading flag is cleared on every exit
        // path.
        setLoading(isLoading, false)
    }
}

/**
 * The coroutine block of the workspace's new-file and new-folder actions: runs [createFileAction]
 * with the states the shared callback holds untyped.
 */
@Suppress("UNCHECKED_CAST")
class CreateFileAction(
    private val isSafEnv: Boolean,
    private val fileName: String,
    private val isDirectory: Boolean,
    private val toolHandler: ToolHandler,
    private val isLoading: MutableState<Any?>,
    private val currentPath: MutableState<Any?>,
    private val currentEnvironment: MutableState<Any?>,
    private val coroutineScope: CoroutineScope,
    private val fileList: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Generic casts are unchecked at runtime, so each state must already hold a Boolean,
        // String or List<DirectoryEntry>. Otherwise a ClassCastException appears later, where the
        // value is read.
        createFileAction(
            isSafEnv, fileName, isDirectory, toolHandler,
            isLoading as MutableState<Boolean>,
            currentPath as MutableState<String>,
            currentEnvironment as MutableState<String>,
            coroutineScope,
            fileList as MutableState<List<DirectoryEntry>>
        )
    }
}
