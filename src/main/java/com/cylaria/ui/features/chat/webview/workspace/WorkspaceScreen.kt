package com.cylaria.ui.features.chat.webview.workspace

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.webview.LocalWebServer
import com.cylaria.ui.features.chat.webview.ServerType
import java.io.File
import kotlinx.coroutines.launch

/**
 * The workspace panel of a chat: the files of the folder bound to it, listed, created, opened,
 * edited and deleted through the file tools; a web preview of the folder served by the workspace
 * server; "export" hands the folder to [onExport].
 */
@Composable
fun WorkspaceScreen(viewModel: ChatViewModel, chat: ChatHistory, visible: Boolean, onExport: (File) -> Unit) {
    val context = LocalContext.current
    val toolHandler = remember { ToolHandler.getInstance(context) }
    val scope = rememberCoroutineScope()
    val root = chat.workspace
    val currentPath = remember(chat.id) { mutableStateOf(root.orEmpty()) }
    val fileList = remember(chat.id) { mutableStateOf<List<DirectoryEntry>>(emptyList()) }
    val isLoading = remember { mutableStateOf(false) }
    val currentEnvironment = remember(chat.id) { mutableStateOf(chat.workspaceEnv.orEmpty()) }
    val previewStates = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    var openFile by remember(chat.id) { mutableStateOf<OpenFileInfo?>(null) }
    var editorText by remember(chat.id) { mutableStateOf("") }
    var newName by remember { mutableStateOf("") }
    var previewUrl by remember(chat.id) { mutableStateOf<String?>(null) }
    val refreshCounter by viewModel.webViewRefreshCounterFlow.collectAsState()

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        if (root == null) {
            Column {
                TextButton(onClick = { viewModel.showWorkspace.value = false }) { Text(stringResource(R.string.workspace_close)) }
                Text(stringResource(R.string.workspace_not_bound), modifier = Modifier.padding(16.dp))
            }
            return@Surface
        }
        LaunchedEffect(chat.id, visible) {
            if (visible) refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, currentPath.value)
        }
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { viewModel.showWorkspace.value = false }) { Text(stringResource(R.string.workspace_close)) }
                TextButton(onClick = {
                    viewModel.updateWebServerForCurrentChat(chat.id)
                    previewUrl = if (previewUrl == null) LocalWebServer.getInstance(context, ServerType.WORKSPACE).baseUrl else null
                }) { Text(stringResource(R.string.workspace_preview)) }
                Text(
                    stringResource(R.string.workspace_export),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable { onExport(File(currentPath.value)) }.padding(8.dp),
                )
            }
            Text(currentPath.value, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(horizontal = 16.dp))
            previewUrl?.let { url ->
                AndroidView(
                    factory = { WebView(it) },
                    update = { it.loadUrl(url + "#" + refreshCounter) },
                    modifier = Modifier.fillMaxWidth().height(240.dp),
                )
            }
            val editing = openFile
            if (editing != null) {
                Text(editing.name, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(horizontal = 16.dp))
                if (editing.name.substringAfterLast('.', "").lowercase() in IMAGE_EXTENSIONS) {
                    // Images are shown, decoded off the main thread, instead of edited as text.
                    val bitmap = remember(editing.path) { mutableStateOf<Bitmap?>(null) }
                    val decoding = remember(editing.path) { mutableStateOf(true) }
                    LaunchedEffect(editing.path) { WorkspaceBitmapLoader(editing, bitmap, decoding) }
                    bitmap.value?.let { Image(it.asImageBitmap(), editing.name, Modifier.fillMaxWidth().height(240.dp)) }
                    TextButton(onClick = { openFile = null }) { Text(stringResource(R.string.workspace_close_file)) }
                    return@Column
                }
                OutlinedTextField(editorText, { editorText = it }, modifier = Modifier.fillMaxWidth().padding(8.dp))
                Row {
                    TextButton(onClick = {
                        val saved = editing.copy(content = editorText)
                        scope.launch {
                            WriteFileToolCall(saved, toolHandler, viewModel, chat.workspaceEnv, previewStates)(this)
                            openFile = saved
                        }
                    }) { Text(stringResource(R.string.save)) }
                    TextButton(onClick = { openFile = null }) { Text(stringResource(R.string.workspace_close_file)) }
                }
                return@Column
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(newName, { newName = it }, label = { Text(stringResource(R.string.workspace_new_name)) },
                    singleLine = true, modifier = Modifier.weight(1f).padding(8.dp))
                TextButton(enabled = newName.isNotBlank(), onClick = {
                    val name = newName.trim(); newName = ""
                    scope.launch { createFileAction(false, name, false, toolHandler, isLoading, currentPath, currentEnvironment, this, fileList) }
                }) { Text(stringResource(R.string.workspace_new_file)) }
                TextButton(enabled = newName.isNotBlank(), onClick = {
                    val name = newName.trim(); newName = ""
                    scope.launch { createFileAction(false, name, true, toolHandler, isLoading, currentPath, currentEnvironment, this, fileList) }
                }) { Text(stringResource(R.string.workspace_new_folder)) }
            }
            LazyColumn {
                if (File(currentPath.value) != File(root)) {
                    item {
                        Text("..", Modifier.fillMaxWidth().clickable {
                            val parent = File(currentPath.value).parent ?: root
                            scope.launch { refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, parent) }
                        }.padding(16.dp, 8.dp))
                    }
                }
                items(fileList.value, key = { it.name }) { entry ->
                    val path = File(currentPath.value, entry.name).path
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            if (entry.isDirectory) entry.name + "/" else entry.name,
                            Modifier.weight(1f).clickable {
                                scope.launch {
                                    if (entry.isDirectory) {
                                        refreshFileList(this, isLoading, toolHandler, currentEnvironment, fileList, currentPath, path)
                                    } else {
                                        readWorkspaceFile(path, toolHandler, false, { info ->
                                            openFile = info
                                            editorText = info.content
                                            previewStates.value = previewStates.value + (info.path to hasPreview(info))
                                        }, isLoading, currentEnvironment)
                                    }
                                }
                            }.padding(16.dp, 8.dp),
                        )
                        TextButton(onClick = {
                            scope.launch { deleteFileAction(path, toolHandler, isLoading, currentEnvironment, currentPath, this, fileList) }
                        }) { Text(stringResource(R.string.chat_delete)) }
                    }
                }
            }
        }
    }
}

private val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "gif", "webp", "bmp")
