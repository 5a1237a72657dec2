/*
 * Dropdown menu content for one file-browser entry, with a single Open item whose click handler
 * openEntryAction builds from the shared browser state.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cylaria.core.tools.ToolHandler
import kotlinx.coroutines.CoroutineScope

@Composable
fun FileDropdownMenuContent(
    isDirectory: Boolean,
    entry: DirectoryEntry,
    scope: CoroutineScope,
    toolHandler: ToolHandler,
    currentEnvironment: MutableState<String>,
    isLoading: MutableState<Boolean>,
    currentFiles: MutableState<List<DirectoryEntry>>,
    currentPath: MutableState<String>,
    selectedEnvironment: MutableState<String>
) {
    // The handler is remembered with only isDirectory, entry, scope and toolHandler as keys.
    // Passing different MutableState holders therefore keeps the old handler until one of those
    // keys changes.
    val onOpen = remember(isDirectory, entry, scope, toolHandler) {
        openEntryAction(
            currentEnvironment,
            isLoading,
            currentFiles,
            currentPath,
            selectedEnvironment,
            toolHandler,
            entry,
            scope,
            isDirectory
        )
    }
    DropdownMenuItem(
        text = FileBrowserActions.openItemText,
        onClick = onOpen,
        leadingIcon = FileBrowserActions.openItemIcon
    )
}
