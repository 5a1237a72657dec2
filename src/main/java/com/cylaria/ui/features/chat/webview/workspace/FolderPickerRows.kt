package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.BookmarkEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A file or folder the folder picker lists: an entry of the file tools' directory listing. */
typealias FileEntry = com.cylaria.core.tools.FileEntry

/** A repository row of the folder picker: the same name, path and icon as a quick path. */
typealias ChatRepository = QuickPathEntry

/** The icon of a file row, chosen from the file's extension. */
fun fileIcon(name: String): ImageVector = when (name.substringAfterLast('.', "").lowercase()) {
    "png", "jpg", "jpeg", "gif", "webp", "bmp", "svg" -> Icons.Filled.Image
    "kt", "java", "js", "ts", "py", "go", "c", "cpp", "h", "html", "css", "json", "xml", "sh" -> Icons.Filled.Code
    else -> Icons.Filled.Description
}

/** One file or folder of the picker: a click opens it, a long press opens its menu. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileRow(name: String, icon: ImageVector, isDirectory: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        Text(name, fontWeight = if (isDirectory) FontWeight.Medium else FontWeight.Normal)
    }
}

/** One repository bookmark of the picker: a click selects it as the root, the button opens its menu. */
@Composable
fun ItemRow(bookmark: ChatRepository, isSelected: Boolean, onSelect: () -> Unit, onExpand: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(bookmark.icon, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        Text(
            bookmark.name,
            modifier = Modifier.weight(1f),
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )
        IconButton(onClick = onExpand) { Icon(Icons.Filled.MoreVert, contentDescription = null) }
    }
}

/** Sets a menu's state: variant 0 opens it, 1 closes it, any other variant clears the entry it shows. */
class MenuStateAction(private val state: MutableState<*>, private val variant: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (variant) {
            0 -> (state as MutableState<Boolean>).value = true
            1 -> (state as MutableState<Boolean>).value = false
            else -> (state as MutableState<Any?>).value = null
        }
    }
}

/**
 * A click on a picker row: a folder becomes the picker's root (its path also fills the input);
 * a file is handed to [onOpen].
 */
class FileClickAction(
    private val file: FileEntry,
    private val remoteMode: Boolean,
    private val rootPath: MutableState<String>,
    private val scope: CoroutineScope,
    private val pathError: MutableState<Boolean>,
    private val toolHandler: ToolHandler?,
    private val input: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val onOpen: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val path = file.path.ifEmpty { joinPath(rootPath.value, file.name) }
        if (file.isDirectory) {
            pathError.value = false
            input.value = path
            rootPath.value = path
        } else {
            onOpen(path)
        }
    }
}

/** A long press on a picker row opens that row's menu, when menus are enabled. */
class FileLongPressAction(
    private val menuEnabled: Boolean,
    private val file: FileEntry,
    private val menuEntry: MutableState<FileEntry?>
) : () -> Unit {
    override fun invoke() {
        if (menuEnabled) menuEntry.value = file
    }
}

/** Selects a repository bookmark ([repoPath], "repo:<name>") as the picker's root. */
class SelectRepoAction(
    private val repoPath: String,
    private val rootPath: MutableState<String>,
    private val scope: CoroutineScope,
    private val pathError: MutableState<Boolean>,
    private val toolHandler: ToolHandler?,
    private val input: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        pathError.value = false
        input.value = "/"
        rootPath.value = repoPath
    }
}

/** The menu of one picker row: Open does what a click on the row does, and closes the menu. */
class FileMenuContent(
    private val rootPath: MutableState<String>,
    private val pathError: MutableState<Boolean>,
    private val input: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val menuEntry: MutableState<FileEntry?>,
    private val toolHandler: ToolHandler?,
    private val file: FileEntry,
    private val scope: CoroutineScope,
    private val remoteMode: Boolean,
    private val onOpen: (String) -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        val open = remember(file, onOpen) { FileClickAction(file, remoteMode, rootPath, scope, pathError, toolHandler, input, loading, onOpen) }
        DropdownMenuItem(
            text = { Text(stringResource(R.string.open_link)) },
            onClick = {
                menuEntry.value = null
                open()
            }
        )
    }
}

/**
 * The menu of one repository bookmark: removes the bookmark, and when it was the picker's root
 * the picker goes back to "/".
 */
class RepoMenuContent(
    private val expanded: MutableState<Boolean>,
    private val entry: BookmarkEntry,
    private val context: Context,
    private val scope: CoroutineScope,
    private val apiPreferences: ApiPreferences,
    private val repoPath: String,
    private val toolHandler: ToolHandler?,
    private val repo: String,
    private val rootPath: MutableState<String>,
    private val pathError: MutableState<Boolean>,
    private val input: MutableState<String>,
    private val loading: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.workspace_remove_bookmark, entry.name)) },
            onClick = {
                expanded.value = false
                scope.launch {
                    apiPreferences.removeBookmark(entry.uri)
                    if (rootPath.value == repoPath) {
                        rootPath.value = "/"
                        input.value = "/"
                    }
                }
            }
        )
    }
}
