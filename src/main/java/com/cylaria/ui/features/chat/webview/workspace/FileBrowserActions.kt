package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.LocalContext
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import java.io.File
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.ToolParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.RowScope

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
/**
 * What the workspace's file browser does around its tool calls: the loading flag, and the
 * workspace environment every file tool is told (none for the device's own files).
 */
object FileBrowserActions {
    fun setLoading(isLoading: MutableState<Boolean>, loading: Boolean) {
        isLoading.value = loading
    }

    /** [parameters] plus the environment parameter when an environment is set. */
    fun withEnvironment(currentEnvironment: MutableState<String>, parameters: List<ToolParameter>): List<ToolParameter> {
        val env = currentEnvironment.value
        return if (env.isBlank()) parameters else parameters + ToolParameter("environment", env)
    }

    /** The parent of a storage-access path ("/" above a top-level entry), or null at the top. */
    @JvmStatic
    fun normalizePath(path: String): String? {
        val trimmed = path.trimEnd('/')
        if (trimmed.isEmpty()) return null
        return trimmed.substringBeforeLast('/', "").ifEmpty { "/" }
    }

    /** Lists [path] into [fileList], making it the current path (see [refreshFileList]). */
    @JvmStatic
    fun navigateTo(
        scope: CoroutineScope,
        isLoading: MutableState<Boolean>,
        toolHandler: ToolHandler,
        currentEnvironment: MutableState<String>,
        fileList: MutableState<List<DirectoryEntry>>,
        currentPath: MutableState<String>,
        path: String
    ) {
        scope.launch { refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, path) }
    }

    /** Lists [path] into [fileList] as the current path; the name the repository switch calls [navigateTo] by. */
    @JvmStatic
    fun loadDirectory(
        scope: CoroutineScope,
        isLoading: MutableState<Boolean>,
        toolHandler: ToolHandler,
        currentEnvironment: MutableState<String>,
        fileList: MutableState<List<DirectoryEntry>>,
        currentPath: MutableState<String>,
        path: String
    ) = navigateTo(scope, isLoading, toolHandler, currentEnvironment, fileList, currentPath, path)

    /** Opens the file at [position] of [files]: its path joins the open ones, it becomes the shown tab and [shownFile]. */
    @JvmStatic
    fun openFileAt(
        position: Int,
        files: MutableState<List<OpenFileInfo>>,
        openPaths: MutableState<Set<String>>,
        shownFile: MutableState<OpenFileInfo?>,
        selectedIndex: MutableState<Int>
    ) {
        val file = files.value[position]
        openPaths.value = openPaths.value + file.path
        shownFile.value = file
        selectedIndex.value = position
    }

    /** The label of a file menu's Open item. */
    val openItemText: @Composable () -> Unit = { Text(stringResource(R.string.open_link)) }

    /** The icon of a file menu's Open item. */
    val openItemIcon: @Composable () -> Unit = { Icon(Icons.Default.FolderOpen, null) }

    /** One entry of the floating menu: its label beside a small button with its icon. */
    @Composable
    fun actionButton(icon: ImageVector, label: String, onClick: () -> Unit) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, style = MaterialTheme.typography.labelLarge)
            SmallFloatingActionButton(onClick = onClick) { Icon(icon, label) }
        }
    }

    /** Sets a flag state of the workspace screens (a dialog's or a mode's on/off). */
    @JvmStatic
    fun setFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    /** One quick path of the file browser: its icon and name, bold in the primary colour while selected. */
    @Composable
    fun quickPathEntry(entry: ChatRepository, isSelected: Boolean, onClick: () -> Unit) {
        Row(
            modifier = androidx.compose.ui.Modifier.clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(entry.icon, contentDescription = null)
            Text(
                entry.name,
                color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }

    /** The parent of a local [path], null at the root (see [normalizePath]). */
    @JvmStatic
    fun localParent(path: String): String? = normalizePath(path)

    /** The file browser's cancel button and path field label (MarkdownComposables 16, 17). */
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
    val fieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.memory_path)) }

    /**
     * A workspace action entry: [icon] and [title]; a click runs [onConfirm] while [enabled]; while
     * [loading] a spinner and a cancel button ([onCancel]) stand at its end.
     */
    @JvmStatic
    @Composable
    fun WorkspaceEntry(title: String, icon: ImageVector, enabled: Boolean, loading: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit) {
        Row(
            androidx.compose.ui.Modifier.fillMaxWidth().clickable(enabled = enabled && !loading, onClick = onConfirm).padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null)
            Text(title, androidx.compose.ui.Modifier.weight(1f), color = if (enabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f))
            if (loading) {
                CircularProgressIndicator(androidx.compose.ui.Modifier.size(20.dp), strokeWidth = 2.dp)
                IconButton(onClick = onCancel) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.cancel)) }
            }
        }
    }

    /**
     * A workspace setting row: [title] over [subtitle], then [content]; a click runs [onClick], and
     * a switch shows [enabled] when [onEnabledChange] is given.
     */
    @JvmStatic
    @Composable
    fun WorkspaceItem(
        title: String,
        subtitle: String,
        content: @Composable () -> Unit,
        onClick: () -> Unit,
        enabled: Boolean,
        onEnabledChange: ((Boolean) -> Unit)? = null,
    ) {
        Row(
            androidx.compose.ui.Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(androidx.compose.ui.Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                if (subtitle.isNotEmpty()) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            content()
            if (onEnabledChange != null) Switch(checked = enabled, onCheckedChange = onEnabledChange)
        }
    }

    /** The workspace config under [title]: its title and description, each edit handed to [onConfigChange]. */
    @JvmStatic
    @Composable
    fun WorkspaceContent(config: WorkspaceConfig, title: String, onConfigChange: (WorkspaceConfig) -> Unit) {
        Column(androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(config.projectType, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            OutlinedTextField(
                value = config.title.orEmpty(),
                onValueChange = { onConfigChange(config.copy(title = it)) },
                label = { Text(stringResource(R.string.memory_title)) },
                singleLine = true,
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = config.description.orEmpty(),
                onValueChange = { onConfigChange(config.copy(description = it)) },
                label = { Text(stringResource(R.string.description)) },
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            )
        }
    }

    /**
     * The workspace's floating actions under the shape their restart lambda replays: the built
     * [WorkspaceToolbarContent] over the whole panel, with the screen's context.
     */
    @JvmStatic
    @Composable
    fun workspaceContent(
        isVisible: Boolean,
        onUndo: () -> Unit,
        showFormatCode: Boolean,
        onFormatCode: () -> Unit,
        onRedo: () -> Unit,
        onFiles: () -> Unit,
        onExport: () -> Unit,
        onUnbind: () -> Unit,
        onDismiss: () -> Unit,
        showExport: Boolean,
    ) {
        val context = LocalContext.current
        BoxWithConstraints(androidx.compose.ui.Modifier.fillMaxSize()) {
            WorkspaceToolbarContent(isVisible, context, onUndo, onRedo, showFormatCode, onFormatCode, onFiles, showExport, onExport, onUnbind, onDismiss)
        }
    }

    /**
     * The workspace panel of [chat] under the name its restart lambda replays: [title] and
     * [subtitle] over the built [WorkspaceScreen], shown while [visible], each export handed to
     * [onExport].
     */
    @JvmStatic
    @Composable
    fun fileBrowserContent(viewModel: ChatViewModel, chat: ChatHistory, title: String, subtitle: String, visible: Boolean, onExport: (File) -> Unit) {
        Column(androidx.compose.ui.Modifier.fillMaxSize()) {
            if (title.isNotEmpty()) Text(title, androidx.compose.ui.Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleMedium)
            if (subtitle.isNotEmpty()) Text(subtitle, androidx.compose.ui.Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodySmall)
            Box(androidx.compose.ui.Modifier.weight(1f)) { WorkspaceScreen(viewModel, chat, visible, onExport) }
        }
    }
}

internal fun setLoading(isLoading: MutableState<Boolean>, loading: Boolean) = FileBrowserActions.setLoading(isLoading, loading)

internal fun environmentParams(currentEnvironment: MutableState<String>, parameters: List<ToolParameter>) =
    FileBrowserActions.withEnvironment(currentEnvironment, parameters)

internal fun withEnvironment(currentEnvironment: MutableState<String>, parameters: List<ToolParameter>) =
    FileBrowserActions.withEnvironment(currentEnvironment, parameters)

/** A storage-access path and a name joined with one slash. */
internal fun joinPath(base: String, name: String): String = base.trimEnd('/') + "/" + name.trimStart('/')

/** Lists [path] again into [fileList] (the list_files tool), making it the current path. */
internal suspend fun refreshFileList(
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    toolHandler: ToolHandler,
    currentEnvironment: MutableState<String>,
    fileList: MutableState<List<DirectoryEntry>>,
    currentPath: MutableState<String>,
    path: String
) = ListFilesLambda(path, toolHandler, isLoading, currentEnvironment, fileList, currentPath).invoke(coroutineScope)

/** A file the web preview can show: a page the workspace server serves. */
internal fun hasPreview(fileInfo: OpenFileInfo): Boolean =
    fileInfo.name.substringAfterLast('.', "").lowercase() in setOf("html", "htm")

/**
 * Closes the open file at [index]: it leaves the tabs and the unsaved set (its edits are
 * dropped), and no tab is selected.
 */
internal fun closeTab(
    index: Int,
    openFiles: MutableState<List<OpenFileInfo>>,
    modifiedFiles: MutableState<Set<String>>,
    selectedTabIndex: MutableState<Int>,
) {
    val closed = openFiles.value.getOrNull(index) ?: return
    openFiles.value = openFiles.value.filterIndexed { i, _ -> i != index }
    modifiedFiles.value = modifiedFiles.value - closed.path
    selectedTabIndex.value = -1
}

/**
 * The Open item of an entry's menu: the listing moves to [selectedEnvironment] and shows the entry
 * when it is a directory, or the folder holding it when it is a file.
 */
internal fun openEntryAction(
    currentEnvironment: MutableState<String>,
    isLoading: MutableState<Boolean>,
    currentFiles: MutableState<List<DirectoryEntry>>,
    currentPath: MutableState<String>,
    selectedEnvironment: MutableState<String>,
    toolHandler: ToolHandler,
    entry: DirectoryEntry,
    scope: CoroutineScope,
    isDirectory: Boolean
): () -> Unit = {
    currentEnvironment.value = selectedEnvironment.value
    val path = if (isDirectory) joinPath(currentPath.value, entry.name) else currentPath.value
    scope.launch { refreshFileList(this, isLoading, toolHandler, currentEnvironment, currentFiles, currentPath, path) }
}
