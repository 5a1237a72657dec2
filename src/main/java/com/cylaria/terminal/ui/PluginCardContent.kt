/*
 * Composes the ".." row of a folder listing as a clickable Text. A click works out the parent of
 * pathState's value and, when there is one, clears selectedState and launches refreshFileList on
 * scope to load it.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.core.tools.ToolHandler
import com.cylaria.ui.features.chat.webview.workspace.DirectoryEntry
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions
import com.cylaria.ui.features.chat.webview.workspace.refreshFileList
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ".." row above a folder's entries (the workspace's `WorkspaceFileList`): a click clears the
 * selection and lists the parent folder, on this device when [isLocalPath], else in the
 * environment [rootState] names.
 */
@Composable
fun PluginCardContent(
    pathState: MutableState<String>,
    selectedState: MutableState<String?>,
    rootState: MutableState<String?>,
    entriesState: MutableState<List<DirectoryEntry>>,
    toolHandler: ToolHandler,
    scope: CoroutineScope,
    isLocalPath: Boolean,
) {
    // One isLoading state is remembered for this row and shared by every refreshFileList call its
    // clicks launch.
    val isLoading = remember { mutableStateOf(false) }
    Text("..", Modifier.fillMaxWidth().clickable {
        // Local paths go through FileBrowserActions.localParent; other paths use File.parent,
        // which is null at a root such as "/", so a click there does nothing.
        val parent = (if (isLocalPath) FileBrowserActions.localParent(pathState.value) else File(pathState.value).parent)
        if (parent != null) {
            selectedState.value = null
            // A fresh environment state is built per click: empty for local paths, otherwise
            // rootState's value with null turned into an empty string.
            val environment = mutableStateOf(if (isLocalPath) "" else rootState.value.orEmpty())
            scope.launch { refreshFileList(this, isLoading, toolHandler, environment, entriesState, pathState, parent) }
        }
    }.padding(16.dp, 8.dp))
}
