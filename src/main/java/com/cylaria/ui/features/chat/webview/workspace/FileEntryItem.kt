/*
 * Renders one row of a lazy file list: an icon, a click and long-press handler, a dropdown menu
 * and a divider. The dropdown's open state is shared across all rows through menuEntry. A row's
 * menu is expanded only while menuEntry equals that row's file. The long-press action gets
 * menuEntry and menuEnabled. The click and menu content get the root path, error, input and
 * loading states together with onOpen.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.cylaria.core.tools.ToolHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields belong to the caller and are written by the actions built here, so every
 * row shares them.
 */
class FileEntryItem(private val files: List<FileEntry>, private val remoteMode: Boolean, private val scope: CoroutineScope, private val toolHandler: ToolHandler?, private val onOpen: (String) -> Unit, private val menuEnabled: Boolean, private val rootPath: MutableState<String>, private val pathError: MutableState<Boolean>, private val input: MutableState<String>, private val loading: MutableState<Boolean>, private val menuEntry: MutableState<FileEntry?>) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val file = files[index]
        Box {
            // Directories always get the OpenInNew icon whatever their name; only files go through
            // fileIcon.
            val icon = if (file.isDirectory) Icons.AutoMirrored.Filled.OpenInNew else fileIcon(file.name)
            // The click action is rebuilt only when file, remoteMode, scope, toolHandler or onOpen
            // change. The state objects are not keys, so the cached action keeps the ones it was
            // first built with.
            FileRow(file.name, icon, file.isDirectory, remember(file, remoteMode, scope, toolHandler, onOpen) { FileClickAction(file, remoteMode, rootPath, scope, pathError, toolHandler, input, loading, onOpen) }, remember(menuEnabled, file) { FileLongPressAction(menuEnabled, file, menuEntry) })
            // Remembered without keys, so one dismiss handler bound to menuEntry serves this row
            // slot for its lifetime.
            DropdownMenu(expanded = menuEntry.value == file, onDismissRequest = remember { MenuStateAction(menuEntry, 2) }) {
                with(FileMenuContent(rootPath, pathError, input, loading, menuEntry, toolHandler, file, scope, remoteMode, onOpen)) { invoke() }
            }
        }
        // Sits outside the Box, so the divider follows the row and its menu anchor rather than
        // overlapping them.
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f))
    }
}
