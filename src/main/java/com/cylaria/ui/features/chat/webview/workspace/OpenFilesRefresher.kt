/*
 * Rereads stale open files through the tool handler and merges them back by path. A file is stale
 * when its disk timestamp is newer than the one stored with it, and the tab currently shown also
 * gets the new text pushed into its editor.
 */
package com.cylaria.ui.features.chat.webview.workspace

import com.cylaria.core.tools.FileContentData
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import java.io.File
import androidx.compose.runtime.MutableState

/**
 * Rereads the open files changed on disk since they were read, with their lastModified.
 */
suspend fun refreshOpenFiles(
    isVisible: Boolean,
    isSafEnv: Boolean,
    openFiles: MutableState<List<OpenFileInfo>>,
    toolHandler: ToolHandler,
    workspaceEnv: String?,
    currentFileIndex: MutableState<Int>,
    activeEditor: MutableState<((String) -> Unit)?>
) {
    if (isVisible && !isSafEnv) {
        val snapshot = openFiles.value
        val updated = snapshot.map { file ->
            val f = File(file.path)
            // Missing or unchanged files are returned as the same instance, which the identity
            // check below relies on.
            if (f.exists() && f.lastModified() > file.lastModified) {
                val toolName = "read_file_full"
                val params = buildList {
                    add(ToolParameter("path", file.path))
                    if (!workspaceEnv.isNullOrBlank()) add(ToolParameter("environment", workspaceEnv))
                }
                val result = toolHandler.executeTool(
                    AITool(
                        name = toolName,
                        parameters = params
                    )
                )
                if (result.success && result.result is FileContentData) {
                    val contentToApply = result.result.content
                    // Reads openFiles.value afresh rather than the snapshot, because tabs may
                    // change while executeTool suspends.
                    if (openFiles.value.getOrNull(currentFileIndex.value)?.path == file.path) {
                        activeEditor.value?.invoke(contentToApply)
                    }
                    file.copy(content = contentToApply, lastModified = f.lastModified())
                } else file
            } else file
        }
        // Only the entries replaced above differ by reference; if two share a path, the later one
        // wins.
        val refreshed = updated.filterIndexed { i, f -> f !== snapshot[i] }.associateBy { it.path }
        // Applies the results to the current list rather than the snapshot, so tabs opened or
        // closed meanwhile are kept.
        openFiles.value = openFiles.value.map { refreshed[it.path] ?: it }
    }
}
