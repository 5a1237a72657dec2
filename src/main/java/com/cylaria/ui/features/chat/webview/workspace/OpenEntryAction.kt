/*
 * Click action for one workspace file-list entry that either opens or deletes it. Each public
 * constructor fixes a mode and stores a mode-specific extra: the open variant keeps a file
 * callback, and the delete variant keeps the selected-entry state. On invoke, the entry's full
 * path is built from currentPath. A coroutine on the given scope then lists that directory, reads
 * that file, or deletes that path.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * mode and extra must match. With 0, extra must be an (OpenFileInfo) -> Unit; with any other
 * value, it must be a MutableState<DirectoryEntry?>. invoke casts extra on that basis.
 */
class OpenEntryAction private constructor(
    private val mode: Int,
    private val isRemote: Boolean,
    private val entry: DirectoryEntry,
    private val currentPath: MutableState<String>,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val toolHandler: ToolHandler,
    private val currentEnvironment: MutableState<String>,
    private val fileList: MutableState<List<DirectoryEntry>>,
    private val extra: Any,
) : () -> Unit {
    constructor(
        currentPath: MutableState<String>,
        isLoading: MutableState<Boolean>,
        currentEnvironment: MutableState<String>,
        fileList: MutableState<List<DirectoryEntry>>,
        selectedEntry: MutableState<DirectoryEntry?>,
        toolHandler: ToolHandler,
        entry: DirectoryEntry,
        scope: CoroutineScope,
        isRemote: Boolean,
    ) : this(1, isRemote, entry, currentPath, scope, isLoading, toolHandler, currentEnvironment, fileList, selectedEntry)

    constructor(
        entry: DirectoryEntry,
        isRemote: Boolean,
        currentPath: MutableState<String>,
        scope: CoroutineScope,
        isLoading: MutableState<Boolean>,
        toolHandler: ToolHandler,
        currentEnvironment: MutableState<String>,
        fileList: MutableState<List<DirectoryEntry>>,
        callback: (OpenFileInfo) -> Unit,
    ) : this(0, isRemote, entry, currentPath, scope, isLoading, toolHandler, currentEnvironment, fileList, callback)

    public override fun invoke() {
        val currentDir: String
        when (mode) {
            0 -> {
                val entry = entry
                val cur = entry.name
                if (entry.isDirectory) {
                    // Remote paths are joined with joinPath and local ones with File, so a
                    // currentPath of "/sdcard" and a name of "docs" give "/sdcard/docs".
                    currentDir = if (isRemote) joinPath(currentPath.value, cur) else File(currentPath.value, cur).path
                    // refreshFileList receives the child directory as its target path.
                    scope.launch { refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, currentDir) }
                } else {
                    currentDir = if (isRemote) joinPath(currentPath.value, cur) else File(currentPath.value, cur).path
                    @Suppress("UNCHECKED_CAST")
                    val callback = this.extra as (OpenFileInfo) -> Unit
                    scope.launch {
                        readWorkspaceFile(currentDir, toolHandler, isRemote, callback, isLoading, currentEnvironment)
                    }
                }
            }
            else -> {
                val entry = entry
                val cur = entry.name
                currentDir = if (isRemote) joinPath(currentPath.value, cur) else File(currentPath.value, cur).path
                val file = currentDir
                val it = this
                scope.launch {
                    deleteFileAction(file, toolHandler, it.isLoading, it.currentEnvironment, it.currentPath, it.scope, it.fileList)
                }
                // The selection is cleared straight away, before the launched delete has run.
                @Suppress("UNCHECKED_CAST")
                (extra as MutableState<DirectoryEntry?>).value = null
            }
        }
    }
}
