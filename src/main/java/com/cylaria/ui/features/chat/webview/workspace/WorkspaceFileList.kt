/*
 * Builds the rows of a workspace directory listing inside a LazyColumn-style scope. When invoked,
 * it reads the path, entries, hidden-file flag and sort mode from their states. It adds a
 * PluginCardContent row when the current path has a parent, then filters and sorts the entries.
 * Each entry is drawn by a ScheduleSerializer that gets the sorted list, so item indices refer to
 * the sorted order.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolHandler
import com.cylaria.terminal.ui.PluginCardContent
import com.cylaria.ui.features.chat.screens.SwitchMapper
import java.io.File

class WorkspaceFileList(
    private val isLocalPath: Boolean,
    private val pathState: MutableState<String>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val coreTools: ToolHandler,
    private val selectedState: MutableState<String?>,
    private val rootState: MutableState<String?>,
    private val entriesState: MutableState<List<DirectoryEntry>>,
    private val hideDotFiles: MutableState<Boolean>,
    private val sortModeState: MutableState<Int>,
    private val onSelect: (String?) -> Unit,
    private val showAll: Boolean,
    private val scrollState: MutableState<Int>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // Local paths ask FileBrowserActions for a parent. Other paths use java.io.File, where "/"
        // has no parent and "/sdcard" has "/".
        val hasParent = if (isLocalPath) {
            FileBrowserActions.localParent(pathState.value) != null
        } else {
            File(pathState.value).parent != null
        }

        if (hasParent) {
            lazyListScope.item {
                PluginCardContent(
                    pathState, selectedState, rootState, entriesState,
                    coreTools, scope, isLocalPath
                )
            }
        }

        // With hiding on, any name starting with "." is dropped, for example ".git".
        val entries = if (!hideDotFiles.value) entriesState.value
        else entriesState.value.filter { !it.name.startsWith(".") }

        // Mode 0 puts non-files first, because false sorts before true. Mode 1 sorts on the Long
        // from SwitchMapper(9). Mode 2 sorts by size ascending. Any other mode sorts by size
        // descending through negation. An entry with no size counts as 0, and every mode breaks
        // ties on the lower-cased name.
        val sorted = when (sortModeState.value) {
            0 -> entries.sortedWith(compareBy<DirectoryEntry>({ it.isFile }, { it.name.lowercase() }))
            1 -> entries.sortedWith(compareBy<DirectoryEntry>({ SwitchMapper(9)(it) as Long }, { it.name.lowercase() }))
            2 -> entries.sortedWith(compareBy<DirectoryEntry>({ it.sizeBytes ?: 0L }, { it.name.lowercase() }))
            else -> entries.sortedWith(compareBy<DirectoryEntry>({ -(it.sizeBytes ?: 0L) }, { it.name.lowercase() }))
        }

        val onClick = onSelect
        lazyListScope.items(
            count = sorted.size,
            contentType = { null },
            itemContent = { index -> with(ScheduleSerializer(
                sorted, isLocalPath, scope, coreTools, onClick, showAll,
                pathState, selectedState, rootState, entriesState, scrollState
            )) { Item(index) } }
        )
    }
}
