package com.cylaria.ui.features.chat.webview.workspace

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.webview.LocalWebServer
import com.cylaria.ui.features.chat.webview.ServerType
import java.io.File
import kotlinx.coroutines.launch

/**
 * The workspace panel of a chat: the files of the folder bound to it, listed, created, opened,
 * edited and deleted through the file tools; the open files stay as tabs and are read again when
 * they change on disk; bookmarked document folders can be browsed; a web preview of the folder
 * served by the workspace server; "export" hands the folder to [onExport]. The floating menu
 * ([WorkspaceToolbarContent], dragged where the user leaves it) undoes and redoes editor changes,
 * goes back to the files, exports, and unbinds the folder from the chat.
 */
@Composable
fun WorkspaceScreen(viewModel: ChatViewModel, chat: ChatHistory, visible: Boolean, onExport: (File) -> Unit) {
    val context = LocalContext.current
    val toolHandler = remember { ToolHandler.getInstance(context) }
    val scope = rememberCoroutineScope()
    val root = chat.workspace
    val currentPath = remember(chat.id, root) { mutableStateOf(root.orEmpty()) }
    val fileList = remember(chat.id, root) { mutableStateOf<List<DirectoryEntry>>(emptyList()) }
    val isLoading = remember { mutableStateOf(false) }
    val currentEnvironment = remember(chat.id, root) { mutableStateOf(chat.workspaceEnv.orEmpty()) }
    val previewStates = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    // The open files (tabs) of each chat are kept in the screens' store and read back on return.
    val openFilesKey = "workspace_open_files_" + chat.id
    val openFilesHolder = remember(chat.id) { mutableStateOf<List<OpenFileInfo>>(emptyList()) }
    val openFiles = remember(chat.id) { PersistentState(openFilesHolder, scope, context, openFilesKey) }
    val currentFileIndex = remember(chat.id) { mutableStateOf(-1) }
    val modifiedFiles = remember(chat.id) { mutableStateOf<Set<String>>(emptySet()) }
    // The unsaved text of each open file, shown again when its tab is chosen.
    val drafts = remember(chat.id) { mutableMapOf<String, String>() }
    var editorText by remember(chat.id) { mutableStateOf("") }
    val activeEditor = remember(chat.id) { mutableStateOf<((String) -> Unit)?>(null) }
    val apiPreferences = remember { ApiPreferences.getInstance(context) }
    val bookmarks by apiPreferences.bookmarksFlow.collectAsState(emptyList())
    val bookmarksExpanded = remember { mutableStateOf(false) }
    var newName by remember { mutableStateOf("") }
    val selectedEntry = remember { mutableStateOf<DirectoryEntry?>(null) }
    var previewUrl by remember(chat.id) { mutableStateOf<String?>(null) }
    val refreshCounter by viewModel.webViewRefreshCounterFlow.collectAsState()
    var menuVisible by remember { mutableStateOf(false) }
    // Closing a file with unsaved edits asks first: save, don't save, or cancel.
    var closeAsked by remember { mutableStateOf(false) }
    // The open file's earlier and undone texts; a switch to another file starts them afresh.
    val undoTexts = remember(chat.id) { mutableStateListOf<String>() }
    val redoTexts = remember(chat.id) { mutableStateListOf<String>() }
    fun showInEditor(text: String) {
        editorText = text
        undoTexts.clear()
        redoTexts.clear()
    }
    // An open file's unsaved text while it is marked modified, else its content.
    fun shownText(file: OpenFileInfo) = drafts[file.path]?.takeIf { file.path in modifiedFiles.value } ?: file.content

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        if (root == null) {
            Column {
                TextButton(onClick = { viewModel.showWorkspace.value = false }) { Text(stringResource(R.string.workspace_close)) }
                Text(stringResource(R.string.workspace_not_bound), modifier = Modifier.padding(16.dp))
                // A folder of the chat's own, for the type chosen here, becomes the chat's workspace.
                val bind = BinaryFunctionOf { path, env -> scope.launch { ChatHistoryRepository.getInstance(context).updateChatWorkspace(chat.id, path as String, env as String?) } }
                val choosing = remember { mutableStateOf(true) }
                Text(stringResource(R.string.workspace_select_language_type_title), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(16.dp, 0.dp))
                if (choosing.value) stringArrayResource(R.array.workspace_types).forEachIndexed { variant, type ->
                    TextButton(onClick = { WorkspaceSelectAction(context, chat.id, bind, choosing, variant).invoke() }) { Text(type) }
                }
            }
            return@Surface
        }
        LaunchedEffect(chat.id, root, visible) {
            if (visible) refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, currentPath.value)
        }
        LaunchedEffect(chat.id) {
            @Suppress("UNCHECKED_CAST")
            loadPreferenceAction(context, openFilesHolder as MutableState<Any?>, emptyList<OpenFileInfo>(), openFilesKey, null)
        }
        // The open files are read again when the panel shows or the chat's tools changed files.
        LaunchedEffect(chat.id, visible, refreshCounter) {
            activeEditor.value = { editorText = it }
            refreshOpenFiles(visible, currentEnvironment.value.startsWith("content://"), openFiles, toolHandler,
                currentEnvironment.value, currentFileIndex, activeEditor)
        }
        val openInTab: (OpenFileInfo) -> Unit = { info ->
            val index = openFiles.value.indexOfFirst { it.path == info.path }
            if (index < 0) openFiles.value = openFiles.value + info
            currentFileIndex.value = if (index < 0) openFiles.value.size - 1 else index
            showInEditor(shownText(openFiles.value[currentFileIndex.value]))
            previewStates.value = previewStates.value + (info.path to hasPreview(info))
        }
        BoxWithConstraints {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { viewModel.showWorkspace.value = false }) { Text(stringResource(R.string.workspace_close)) }
                TextButton(onClick = {
                    viewModel.updateWebServerForCurrentChat(chat.id)
                    previewUrl = if (previewUrl == null) LocalWebServer.getInstance(context, ServerType.WORKSPACE).baseUrl else null
                }) { Text(stringResource(R.string.workspace_preview)) }
                Box {
                    TextButton(onClick = { bookmarksExpanded.value = true }) { Text(stringResource(R.string.workspace_bookmarks)) }
                    DropdownMenu(bookmarksExpanded.value, { bookmarksExpanded.value = false }) {
                        for (bookmark in bookmarks) {
                            // A bookmark is a document folder: its URI is the environment the file tools browse.
                            DropdownMenuItem(text = { Text(bookmark.name) }, onClick = {
                                bookmarksExpanded.value = false
                                currentEnvironment.value = bookmark.uri
                                scope.launch { refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, "/") }
                            })
                            with(BookmarkMenuContent(bookmarksExpanded, bookmark, context, scope, apiPreferences, bookmark.uri,
                                toolHandler, root, currentEnvironment, isLoading, fileList, currentPath)) { invoke() }
                        }
                    }
                }
                Text(
                    stringResource(R.string.workspace_export),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable { onExport(File(root)) }.padding(8.dp),
                )
            }
            Text(currentPath.value, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(horizontal = 16.dp))
            previewUrl?.let { url ->
                AndroidView(
                    factory = { WebView(it) },
                    update = { val target = url + "#" + refreshCounter; if (it.url?.substringBefore('#') == url) it.reload() else it.loadUrl(target) },
                    modifier = Modifier.fillMaxWidth().height(240.dp),
                )
            }
            if (openFiles.value.isNotEmpty()) {
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    openFiles.value.forEachIndexed { index, file ->
                        TextButton(onClick = {
                            currentFileIndex.value = index
                            showInEditor(shownText(file))
                        }) {
                            Text(file.name)
                            UnsavedIndicator(MaterialTheme.colorScheme.primary.value.toLong(), file.path in modifiedFiles.value)()
                        }
                    }
                }
            }
            val editing = openFiles.value.getOrNull(currentFileIndex.value)
            val closeFile = { closeTab(currentFileIndex.value, openFiles, modifiedFiles, currentFileIndex) }
            if (editing != null) {
                if (editing.name.substringAfterLast('.', "").lowercase() in IMAGE_EXTENSIONS) {
                    // Images are shown, decoded off the main thread, instead of edited as text.
                    val bitmap = remember(editing.path) { mutableStateOf<Bitmap?>(null) }
                    val decoding = remember(editing.path) { mutableStateOf(true) }
                    LaunchedEffect(editing.path) { WorkspaceBitmapLoader(editing, bitmap, decoding) }
                    bitmap.value?.let { Image(it.asImageBitmap(), editing.name, Modifier.fillMaxWidth().height(240.dp)) }
                    TextButton(onClick = closeFile) { Text(stringResource(R.string.workspace_close_file)) }
                    return@Column
                }
                OutlinedTextField(editorText, {
                    undoTexts.add(editorText)
                    redoTexts.clear()
                    editorText = it
                    drafts[editing.path] = it
                    modifiedFiles.value = if (it != editing.content) modifiedFiles.value + editing.path else modifiedFiles.value - editing.path
                }, modifier = Modifier.fillMaxWidth().padding(8.dp))
                Row {
                    TextButton(onClick = {
                        val saved = editing.copy(content = editorText)
                        scope.launch {
                            WriteFileToolCall(saved, toolHandler, viewModel, currentEnvironment.value.ifEmpty { chat.workspaceEnv }, previewStates)(this)
                            openFiles.value = openFiles.value.map {
                                if (it.path == saved.path) saved.copy(lastModified = File(saved.path).lastModified()) else it
                            }
                            modifiedFiles.value = modifiedFiles.value - saved.path
                        }
                    }) { Text(stringResource(R.string.save)) }
                    TextButton(onClick = { if (editing.path in modifiedFiles.value) closeAsked = true else closeFile() }) {
                        Text(stringResource(R.string.workspace_close_file))
                    }
                    // Back to the file list; the file stays open in its tab.
                    TextButton(onClick = { currentFileIndex.value = -1 }) { Text(stringResource(R.string.files)) }
                }
                if (closeAsked) {
                    AlertDialog(
                        onDismissRequest = { closeAsked = false },
                        title = { Text(stringResource(R.string.save_changes_question)) },
                        confirmButton = {
                            TextButton(onClick = {
                                // Save and close: the write runs
                                // on its own while the tab closes at once.
                                closeAsked = false
                                val saved = editing.copy(content = editorText)
                                scope.launch { WriteFileToolCall(saved, toolHandler, viewModel, currentEnvironment.value.ifEmpty { chat.workspaceEnv }, previewStates)(this) }
                                modifiedFiles.value = modifiedFiles.value - saved.path
                                closeFile()
                            }) { Text(stringResource(R.string.save)) }
                        },
                        dismissButton = {
                            Row {
                                TextButton(onClick = {
                                    closeAsked = false
                                    closeFile()
                                }) { Text(stringResource(R.string.dont_save)) }
                                TextButton(onClick = { closeAsked = false }) { Text(stringResource(R.string.cancel)) }
                            }
                        },
                    )
                }
                return@Column
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(newName, { newName = it }, label = { Text(stringResource(R.string.name)) },
                    singleLine = true, modifier = Modifier.weight(1f).padding(8.dp))
                TextButton(enabled = newName.isNotBlank(), onClick = {
                    val name = newName.trim(); newName = ""
                    scope.launch { createFileAction(false, name, false, toolHandler, isLoading, currentPath, currentEnvironment, this, fileList) }
                }) { Text(stringResource(R.string.workspace_new_file)) }
                TextButton(enabled = newName.isNotBlank(), onClick = {
                    val name = newName.trim(); newName = ""
                    scope.launch { createFileAction(false, name, true, toolHandler, isLoading, currentPath, currentEnvironment, this, fileList) }
                }) { Text(stringResource(R.string.memory_create_folder)) }
            }
            LazyColumn {
                if (File(currentPath.value) != File(root)) {
                    item {
                        Text("..", Modifier.fillMaxWidth().clickable {
                            // Above a bookmarked folder's top lies the chat's own workspace again.
                            val parent = File(currentPath.value).parent ?: root.also { currentEnvironment.value = chat.workspaceEnv.orEmpty() }
                            scope.launch { refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, parent) }
                        }.padding(16.dp, 8.dp))
                    }
                }
                items(fileList.value, key = { it.name }) { entry ->
                    // Paths in a document folder are joined as strings; local ones as files.
                    val isRemote = currentEnvironment.value.startsWith("content://")
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            if (entry.isDirectory) entry.name + "/" else entry.name,
                            Modifier.weight(1f).clickable(onClick = OpenEntryAction(entry, isRemote, currentPath, scope, isLoading,
                                toolHandler, currentEnvironment, fileList, openInTab)).padding(16.dp, 8.dp),
                        )
                        TextButton(onClick = OpenEntryAction(currentPath, isLoading, currentEnvironment, fileList,
                            selectedEntry, toolHandler, entry, scope, isRemote)) { Text(stringResource(R.string.delete)) }
                    }
                }
            }
        }
        // Undo and redo step through the open file's edits, marking it unsaved while it differs.
        val editing = openFiles.value.getOrNull(currentFileIndex.value)
        fun stepEditor(from: MutableList<String>, to: MutableList<String>) {
            if (editing == null || from.isEmpty()) return
            to.add(editorText)
            editorText = from.removeAt(from.size - 1)
            drafts[editing.path] = editorText
            modifiedFiles.value = if (editorText != editing.content) modifiedFiles.value + editing.path else modifiedFiles.value - editing.path
        }
        WorkspaceToolbarContent(
            isVisible = menuVisible,
            context = context,
            onUndo = { stepEditor(undoTexts, redoTexts) },
            onRedo = { stepEditor(redoTexts, undoTexts) },
            // The code formatter (by language) is not in the build.
            showFormatCode = false,
            onFormatCode = {},
            onFiles = {
                currentFileIndex.value = -1
                menuVisible = false
            },
            showExport = true,
            onExport = { onExport(File(root)) },
            onUnbind = {
                menuVisible = false
                scope.launch { ChatHistoryRepository.getInstance(context).updateChatWorkspace(chat.id, null, null) }
            },
            onDismiss = { menuVisible = !menuVisible },
        )
        }
    }
}

/** A two-argument block as a [callbacks.BinaryFunction]. */
private class BinaryFunctionOf(private val block: (Any?, Any?) -> Unit) : callbacks.BinaryFunction {
    override fun invoke(arg1: Any?, arg2: Any?): Any { block(arg1, arg2); return Unit }
}

private val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "gif", "webp", "bmp")
